/*
 * Shows the device and upload settings held in uploadConfig, offers a download that refreshes them
 * from the server, and controls the app upgrade. downloadConfig fetches an InitResponse, checks
 * it, saves it and then redraws through updateInfoViews. The upgrade button is enabled only when
 * UpdateChecker reports a newer version. The install result comes back through onActivityResult.
 */
package com.braberio.comdelivery.morefunc.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ResponseChecker;
import com.braberio.comdelivery.update.UpdateChecker;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.network.download.InitConfigDownloader;
import com.braberio.comdelivery.network.response.InitResponse;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.DeviceInfo;
import com.braberio.library.widget.view.AutoFitTextView;

import rx.functions.Action1;

public class BasicConfigActivity extends BaseActivity {
    @BindView(R.id.tv_dev_id)
    TextView tvDevId;
    @BindView(R.id.tv_current_site)
    TextView tvCurrentSite;
    @BindView(R.id.tv_pulse)
    TextView tvPulse;
    @BindView(R.id.tv_upload_limit)
    TextView tvUploadLimit;
    @BindView(R.id.tv_upload_time)
    TextView tvUploadTime;
    @BindView(R.id.tv_server_version)
    TextView tvServerVersion;
    @BindView(R.id.tv_native_version)
    TextView tvNativeVersion;
    @BindView(R.id.tv_upgrade_content)
    AutoFitTextView tvUpgradeContent;
    @BindView(R.id.tv_apk_url)
    AutoFitTextView tvApkUrl;
    @BindView(R.id.tv_apk_size)
    TextView tvApkSize;
    @BindView(R.id.tv_interceptor_exp_com)
    TextView tvInterceptorExpCom;
    @BindView(R.id.btn_upgrade)
    Button btnUpgrade;
    /**
     * Created in onCreate before the first updateInfoViews call, which needs it to set the button
     * state.
     */
    private UpdateChecker upgradeHelper;
    private InitConfigDownloader configLoader;

    private void downloadConfig() {
        LoadingDialog.show(this, "正在下载配置信息表...");
        // bindToLifecycle ends the subscription along with the activity's lifecycle.
        configLoader.fetchInitAsync().compose(bindToLifecycle()).subscribe(new Action1<InitResponse>() {
            @Override
            public void call(InitResponse initResponse) {
                // The dialog is closed first, so it goes away whether the check and save succeed
                // or throw.
                LoadingDialog.dismissOnMainThread();
                try {
                    // Throws for a response it rejects, which skips straight to the failure toast
                    // before anything is saved.
                    ResponseChecker.checkResponse(initResponse);

                    //保存配置信息
                    configLoader.saveInitConfig(initResponse);
                    updateInfoViews();

                    ToastUtils.show2("下载配置信息表成功");
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show2("下载配置信息表失败");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On a stream error nothing is saved and the shown values stay as they were.
                LoadingDialog.dismissOnMainThread();
                ToastUtils.show2("下载配置信息表失败");
            }
        });
    }

    /**
     * Fills every field from uploadConfig and the installed version name, so it shows the latest
     * saved config. It is called once at creation and again after each successful download.
     */
    private void updateInfoViews() {
        tvDevId.setText(uploadConfig.getDeviceId());

        tvServerVersion.setText(uploadConfig.getPdaNumber());
        tvNativeVersion.setText(DeviceInfo.getVersionName(context));

        tvDevId.setText(uploadConfig.getDeviceId());
        tvCurrentSite.setText(uploadConfig.getSite());
        tvPulse.setText(uploadConfig.getPulse() + " 秒");
        tvUploadLimit.setText(uploadConfig.getUploadMultiple() + " 条");
        tvUploadTime.setText(uploadConfig.getUploadInterval() + "秒");
        tvServerVersion.setText(uploadConfig.getPdaNumber());
        tvNativeVersion.setText(DeviceInfo.getVersionName(context));
        tvUpgradeContent.setText(uploadConfig.getPdaContent());
        tvApkUrl.setText(uploadConfig.getPdaDownload());
        tvApkSize.setText(uploadConfig.getPdaSize());
        tvInterceptorExpCom.setText(uploadConfig.getExpComInterceptor());

        //升级按钮是否可以点击
        if (upgradeHelper.isNewerVersionAvailable()) {
            btnUpgrade.setEnabled(true);
        } else {
            btnUpgrade.setEnabled(false);
        }
    }

    public void onDownloadClcik(View view) {
        downloadConfig();
    }

    public void onUpgradeClick(View view) {
        startUpgrade();
    }

    private void startUpgrade() {
        upgradeHelper.checkAndPrompt();
    }

    @Override
    protected void exitActivity() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When installApk returns true it has consumed this result, and the base handling is
        // skipped.
        if (upgradeHelper.installApk(requestCode, resultCode)) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_config);
        ButterKnife.bind(this);

        initTitle("配置信息");

        // Both helpers must exist before updateInfoViews runs below and before any download
        // starts.
        upgradeHelper = new UpdateChecker(this);
        configLoader = new InitConfigDownloader();

        updateInfoViews();
    }
}
