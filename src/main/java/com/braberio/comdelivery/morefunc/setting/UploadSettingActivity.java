/*
 * Lets the user switch automatic upload on or off and edit two integer settings, the auto-upload
 * time and the upload scan interval, all kept in the inherited uploadConfig. onCreate binds views,
 * then fills them from the config; toggling the switch writes the flag at once and shows or hides
 * the settings layout. onSaveClick checks and stores both values, asking before it changes the
 * time, and onDestroy passes the auto-upload alarm action to the scheduler according to the final
 * flag.
 */
package com.braberio.comdelivery.morefunc.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.helper.AlarmScheduler;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.library.widget.view.AlertDialogFragment;
import com.braberio.library.widget.view.StdEditText;

/**
 * 上传设置
 */
public class UploadSettingActivity extends BaseActivity {

    @BindView(R.id.switchAutoUpload)
    SwitchCompat switchAutoUpload;
    @BindView(R.id.layout_upload_setting)
    LinearLayout layoutUploadSetting;


    @BindView(R.id.etTime)
    StdEditText etTime;
    @BindView(R.id.et_upload_save_time)
    StdEditText etUploadSaveTime;

    private void setupViews() {
        initTitle(getString(R.string.upload_setting));
        // ButterKnife has already attached the checked listener, so this call can trigger
        // onAutoUploadCheckedChanged, which writes the same value back to the config.
        switchAutoUpload.setChecked(uploadConfig.isAutoUpload());
        etTime.setText(uploadConfig.getNativeAutoUploadTime() + "");
        etUploadSaveTime.setText(uploadConfig.getUploadScanTimeInterval() + "");
        layoutUploadSetting.setVisibility(switchAutoUpload.isChecked() ? View.VISIBLE : View.INVISIBLE);
    }

    @OnCheckedChanged(R.id.switchAutoUpload)
    public void onAutoUploadCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        uploadConfig.setAutoUpload(isChecked);
        layoutUploadSetting.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void exitActivity() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_settting);
        ButterKnife.bind(this);

        setupViews();
    }

    @Override
    protected void onDestroy() {
        // Runs on every exit, including the finish after saving, so the alarm follows whichever
        // flag was written last.
        if (uploadConfig.isAutoUpload()) {
            //启动自动上传
            AlarmScheduler.getInstance().scheduleByConfig("com.braberio.comdelivery.auto_upload_action");
        } else {
            AlarmScheduler.getInstance().registerAlarms("com.braberio.comdelivery.auto_upload_action");
        }
        super.onDestroy();
    }

    public void onSaveClick(View view) {
        String newTimeStr = etTime.getContent();
        String saveTimeStr = etUploadSaveTime.getContent();

        // Only one or two digits pass, so empty input, signs or "5a" are refused before parseInt
        // could throw.
        if (!saveTimeStr.matches("^\\d{1,2}$")) {
            DeliveryHelper.showAlarm("输入错误!");
            return;
        }
        int overflowtime = Integer.parseInt(saveTimeStr);
        // Values 0 to 29 are kept: "29" is stored, "30" is refused.
        if (overflowtime >= 30) {
            DeliveryHelper.showAlarm("输入0-30之间的数值!");
            return;
        }
        // Written before the time field is checked, so it stays saved even when a later check
        // returns early.
        uploadConfig.setUploadScanTimeInterval(overflowtime);

        if (!newTimeStr.matches("^\\d{1,3}$")) {
            DeliveryHelper.showAlarm("输入错误!");
            return;
        }
        final int time = Integer.parseInt(newTimeStr);
        // One to three digits pass the pattern, then only 1 to 29 go on: "0" and "100" are
        // refused, "15" is accepted.
        if (time >= 30 || time <= 0) {
            DeliveryHelper.showAlarm("输入0-30之间的数值!");
            return;
        }

        String s = "自动上传时间已改变，将重启上传定时器";
        // An unchanged time finishes at once; a new time is stored only when the dialog returns
        // true, while false clears the field and focuses it for new input.
        if (time != uploadConfig.getNativeAutoUploadTime()) {
            //已经改变,需要重启自动上传定时器
            AlertDialogFragment f = AlertDialogFragment.newInstance(s);
            f.setCallback(new AlertDialogFragment.Callback() {
                @Override
                public void onResult(boolean result) {
                    if (result) {
                        uploadConfig.setNativeAutoUploadTime(time);
                        finish();
                    } else {
                        //重新输入
                        etTime.setContentAndFocus("");
                    }
                }
            });
            f.show(getSupportFragmentManager(), "tag");
        } else {
            finish();
        }
    }
}
