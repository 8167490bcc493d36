/*
 * Decides whether a newer app version is configured and, after the user confirms, downloads and
 * installs it. checkAndPrompt compares the installed version name with the version number in
 * AppSettings and shows a confirm dialog. Confirming starts an ApkDownloadTask; on success the
 * saved path is stored in apkPath and the installer is launched. installApk later uses that same
 * path to handle the install activity's result.
 */
package com.braberio.comdelivery.update;

import android.content.DialogInterface;
import android.util.Log;

import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.util.ApkInstaller;
import com.braberio.library.util.DeviceInfo;
import com.braberio.library.util.FileUtil;
import com.braberio.library.util.StringUtils;
import com.braberio.library.widget.view.AlertDialogFragment;

public class UpdateChecker {

    private BaseActivity activity;
    /**
     * Set on show and cleared in the dismiss listener, so repeated checks while the dialog is open
     * do not stack a second dialog.
     */
    private boolean dialogShowing = false;
    private AppSettings appConfig;
    /**
     * Empty until a download succeeds; installApk depends on it pointing to an existing file.
     */
    private String apkPath = "";

    public UpdateChecker(BaseActivity activity) {
        this.activity = activity;
        appConfig = AppSettings.getInstance();
    }

    private void showUpdateDialog() {
        if (dialogShowing) {
            return;
        }
        dialogShowing = true;
        // The dialog body is the configured version number followed by the configured update
        // notes.
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(appConfig.getPdaNumber() + "  更新内容:\n" + appConfig.getPdaContent());
        dialog.setTitleText("升级提示");
        dialog.setConfirmText("升级");
        dialog.setCancelText("取消");
        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogShowing = false;
            }
        });
        dialog.setCallback(new AlertDialogFragment.Callback() {
            @Override
            public void onResult(boolean res) {
                // Only a positive result starts the download; cancelling just dismisses the
                // dialog.
                if (res) {
                    startApkDownload();
                }
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "dropped_dialog");
    }

    private void startApkDownload() {
        String url = appConfig.getPdaDownload();
        // The file name includes the configured version, for example "GpApp_2.1.0.apk" for version
        // 2.1.0.
        String apkName = "GpApp_" + appConfig.getPdaNumber() + ".apk";
        ApkDownloadTask exportTask = new ApkDownloadTask(activity, new ApkDownloadTask.DownloadListener() {
            @Override
            public void onDownloadFinished(ApkDownloadResult result) {
                if (result.isSuccess() && !StringUtils.isBlank(result.getPath())) {
                    ToastUtils.showShort("apk正在安装...");
                    apkPath = result.getPath();
                    Log.e("GpApp", result.getPath());
                    //安装应用
                    ApkInstaller.installApk(activity, result.getPath(), DeviceInfo.getPackageName(activity), "com.braberio.comdelivery");
                } else {
                    ToastUtils.showShort("apk下载失败");
                }
            }
        });
        exportTask.execute(url, apkName);
    }

    public void checkAndPrompt() {
        boolean needUpgrade = isNewerVersionAvailable();
        if (needUpgrade) {
            //询问用户是否更新
            showUpdateDialog();
        }
    }

    /**
     * Both "no upgrade" cases also show a toast that the app is already on the latest version, so
     * calling this shows a message whenever it returns false.
     */
    public boolean isNewerVersionAvailable() {
        String currentVer = DeviceInfo.getVersionName(activity);
        String newestVer = appConfig.getPdaNumber();
        Log.e("GpApp", "currentVer=" + currentVer + ";" + "newestVer=" + newestVer);
        if (StringUtils.isBlank(newestVer)) {
            //空的版本号直接跳过
            ToastUtils.show("该版本为最新版本");
            return false;
        }
        // If the installed version is greater than or equal to the configured one, no upgrade is
        // offered; only a strictly newer configured version returns true.
        boolean lastVer = DeliveryHelper.isVersionGreaterOrEqual(currentVer, newestVer);
        if (lastVer) {
            //已经是最新版本
            ToastUtils.show("该版本为最新版本");
            return false;
        }
        //存在更高版本号的情况
        return true;
    }

    /**
     * Returns false without calling the installer when no downloaded APK exists at apkPath,
     * including before any download has succeeded.
     */
    public boolean installApk(int requestCode, int resultCode) {
        boolean exist = FileUtil.isFileExists(apkPath);
        if (exist) {
            return ApkInstaller.handleInstallResult(activity, apkPath, DeviceInfo.getPackageName(activity), requestCode, resultCode, "com.braberio.comdelivery");
        }
        return false;
    }

}
