/*
 * Builds the sorting-device signature as the MD5 hex of the current site joined directly to
 * today's date. Both sides must use the same date, so the value changes at midnight on the device
 * clock.
 */
package com.braberio.comdelivery.util;

import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.library.util.DateUtils;
import com.braberio.library.util.SignUtils;

/**
 * 分拣设备接口的授权签名: 当前站点 o_id 加当天日期(yyyy-MM-dd)的 MD5, 每天更换
 */
public class SignHelper {

    public static String getSign() {
        return SignUtils.md5Hex(AppSettings.getInstance().getSite() + DateUtils.getCurrentDate());
    }
}
