/*
 * Looks up a device identifier, plus the plain Build model and display strings. getImei reads two
 * hidden system properties through reflection on android.os.SystemProperties. Then, only if
 * READ_PHONE_STATE is granted, it fills imei1 and imei2 from the comma-separated property or from
 * TelephonyManager.getDeviceId for slots 0 and 1. The result is imei1, or imei2 when
 * StringUtils.isBlank reports imei1 blank.
 */
package com.braberio.library.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DeviceInfo2 {

    @SuppressLint("PrivateApi")
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static String getImei(Context context) {
        Map<String, String> simIMEIMap = new HashMap<>();
        TelephonyManager mTm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            // The hidden get(String, String) is looked up once and invoked statically with an
            // empty default for both properties.
            Method getMethod = systemPropertiesClass.getMethod("get", new Class[]{String.class, String.class});
            String str = (String) getMethod.invoke(null, new Object[]{"ril.gsm.imei", ""});
            String simMeid = (String) getMethod.invoke(null, new Object[]{"ril.cdma.meid", ""});
            simIMEIMap.put("meid", simMeid);
            //判断权限
            int phoneStatePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
            // Without the permission no imei entries are stored, so the method returns null.
            if (phoneStatePermission == PackageManager.PERMISSION_GRANTED) {
                if (!TextUtils.isEmpty(str)) {
                    // A property holding "A,B" gives imei1 A and imei2 B; a single value "A" gives
                    // imei1 A and asks slot 1 for imei2.
                    String[] value = str.split(",");
                    if (value != null && value.length > 0) {
                        simIMEIMap.put("imei1", value[0]);
                        if (value.length > 1) {
                            simIMEIMap.put("imei2", value[1]);
                        } else {
                            simIMEIMap.put("imei2", mTm.getDeviceId(1));
                        }
                    } else {
                        simIMEIMap.put("imei1", mTm.getDeviceId(0));
                        simIMEIMap.put("imei2", mTm.getDeviceId(1));
                    }
                } else {
                    simIMEIMap.put("imei1", mTm.getDeviceId(0));
                    simIMEIMap.put("imei2", mTm.getDeviceId(1));
                }
            }
        } catch (Exception e) {
            // Any reflection or telephony failure is swallowed; entries stored before it are still
            // used below.
            e.printStackTrace();
        }
        String imei1 = simIMEIMap.get("imei1");
        if (StringUtils.isBlank(imei1)) {
            imei1 = simIMEIMap.get("imei2");
        }
        return imei1;
    }


    /**
     * 获取手机型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 显示的ID
     */
    public static String getDisplay() {
        return Build.DISPLAY;
    }
}
