/*
 * Starts installing an APK file through the system installer and handles the results of the two
 * activity requests this starts. installApk builds a VIEW intent for the file: on API 24 and up it
 * uses a FileProvider content URI whose authority is p + ".fileProvider"; below that it uses a
 * file URI. On API 26 and up, if the app may not request package installs, installApk opens the
 * unknown-sources settings screen with request code 1 instead of launching the installer.
 * Otherwise it launches the installer with request code 2. The caller must pass onActivityResult
 * data to handleInstallResult, which retries after a successful code 1 and shows a toast on
 * refusals.
 */
package com.braberio.library.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;

/**
 * @explain Apk安装
 */
public class ApkInstaller {
    /**
     * 安装apk
     * @param activity calling context
     * @param path     apk path
     * @param pkg      apk pakage name
     * @param p        provider's package name
     */
    public static boolean installApk(Activity activity, String path, String pkg, String p) {
        // Returns false only when no file exists at path; every other path returns true, even the
        // detour to settings, so true means an activity was started, not that the APK was
        // installed.
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        Intent intent = new Intent();
        // 执行安装
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory("android.intent.category.DEFAULT");
        //===================针对Android7.0额外的一些处理 start==================
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // setFlags replaces any earlier flags; the read grant lets the installer open the
            // content URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //注意参数二:跟mainfest中provider一致
            Uri contentUri = FileProvider.getUriForFile(activity,
                    p + ".fileProvider", new File(path));
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0未知应用安装权限
                //判断是否沒有开启安装未知来源应用权限
                if (!activity.getPackageManager().canRequestPackageInstalls()) {
                    // Starts settings with request code 1 and returns before the installer is
                    // launched; handleInstallResult calls installApk again when that screen
                    // returns RESULT_OK.
                    openUnknownSourcesSettings(pkg, activity);
                    return true;
                }
            }
            //===================针对Android7.0额外的一些处理 end==================
        } else {
            // Below API 24 a plain file URI is passed, with no provider or permission grant.
            intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        }
        // Request code 2 is the value handleInstallResult treats as the installer's answer.
        activity.startActivityForResult(intent, 2);
        return true;
    }

    /**
     * Expects the same path, pkg and p that were given to installApk, and returns true when it
     * consumed the result. Example: requestCode 2 with RESULT_CANCELED shows a toast and returns
     * true; requestCode 2 with RESULT_OK returns false.
     */
    public static boolean handleInstallResult(Activity activity, String path, String pkg, int requestCode, int resultCode, String p) {
        if (resultCode != Activity.RESULT_OK) {
            String msg = "";
            // For code 1 a toast is shown only on API 26 and up while permission is still missing;
            // if permission was granted despite a non-OK result, it returns false and does not
            // retry.
            if (requestCode == 1) {//未知来源安装,8.0上
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (!activity.getPackageManager().canRequestPackageInstalls()) {
                        msg = "\u672a\u8d4b\u4e88\u672a\u77e5\u6765\u6e90\u5b89\u88c5\u6743\u9650!";
                    }else{
                        return false;
                    }
                }else{
                    return false;
                }
            } else if (requestCode == 2) {//安装
                msg = "\u5df2\u62d2\u7edd\u5b89\u88c5!";
            }else{
                return false;
            }
            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            return true;
        }
        if (requestCode == 1) {//未知来源安装,8.0上
            // 如果用户同意授权，则请求安装应用
            installApk(activity, path, pkg, p);
            return true;
        }
        return false;
    }

    /**
     * 打开“允许安装未知来源”开关
     */
    private static void openUnknownSourcesSettings(String packageName, Activity activity) {
        // The package: URI aims the settings screen at pkg's own entry.
        Intent intent = new Intent(
                "android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                Uri.parse("package:" + packageName));
        activity.startActivityForResult(intent, 1);
    }
}
