/*
 * Settings screen with switches whose checked state is loaded in onCreate and written back to
 * stored settings by the checked-change handlers. ButterKnife binds each switch field and routes
 * each switch's checked change to the annotated method for the same view id. The soft-input switch
 * reads and writes the library AppSettings, while the PDA-mode and dispatch-picture switches start
 * from uploadConfig and save through the app's AppSettings.
 */
package com.braberio.comdelivery.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.settings.AppSettings;

public class SwitchSettingActivity extends BaseActivity {

    @BindView(R.id.switch_soft_input)
    SwitchCompat switchSoftInput;
    @BindView(R.id.switch_x7_sfz)
    SwitchCompat switchX7Sfz;
    @BindView(R.id.switch_gps)
    SwitchCompat switchGps;
    @BindView(R.id.switch_dispatch_pic)
    SwitchCompat switchDispatchPic;
    @BindView(R.id.switch_pda_mode)
    SwitchCompat switchPDAMode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch);
        // Must follow setContentView, because binding looks the switches up in the inflated layout
        // and also attaches their checked-change listeners.
        ButterKnife.bind(this);
        initTitle("开关设置");

        // The listeners are already attached, so any setChecked here that changes a switch's state
        // fires the matching handler below, which writes that value back.
        switchSoftInput.setChecked(com.braberio.library.settings.AppSettings.getInstance().isSoftInputModeSwitch());
        switchPDAMode.setChecked(uploadConfig.isPdaMode());
        switchDispatchPic.setChecked(uploadConfig.isDispatchPic1());
    }

    @OnCheckedChanged(R.id.switch_soft_input)
    public void onSoftInputCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        com.braberio.library.settings.AppSettings.getInstance().setSoftInputModeSwitch(isChecked);
    }

    @OnCheckedChanged(R.id.switch_x7_sfz)
    public void onX7SfzCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    @OnCheckedChanged(R.id.switch_gps)
    public void onGpsCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    @OnCheckedChanged(R.id.switch_dispatch_pic)
    public void onDispatchPic(CompoundButton buttonView, boolean isChecked) {
        AppSettings.getInstance().setDispatchPic1(isChecked);
    }

    @OnCheckedChanged(R.id.switch_pda_mode)
    public void switchPDAMode(CompoundButton buttonView, boolean isChecked) {
        AppSettings.getInstance().setPdaMode(isChecked);
    }
}
