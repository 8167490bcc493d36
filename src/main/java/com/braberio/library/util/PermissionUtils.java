/*
 * Below API 23 permissions are granted at install time, so true is returned at once. Otherwise the
 * permissions not yet granted are collected and requested in one call with requestCode, and false
 * is returned; the user's answer arrives later in onRequestPermissionsResult with that code. A
 * null or empty array, or all permissions granted, gives true.
 */
package com.braberio.library.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    public static boolean checkAndRequestPermissions(Activity activity, String[] permissions, int requestCode) {
        int version = Build.VERSION.SDK_INT;
        if (version < 23) {
            return true;
        }
        List<String> mPermissionList = new ArrayList<>();
        // The null check in the condition makes a null array behave like an empty one.
        for (int i = 0; permissions != null && i < permissions.length; i++) {
            if (activity.checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        int size = mPermissionList.size();
        if (size != 0) {
            //请求权限方法
            String[] permissionArr = mPermissionList.toArray(new String[size]);
            activity.requestPermissions(permissionArr, requestCode);
            return false;
        }
        return true;
    }

}
