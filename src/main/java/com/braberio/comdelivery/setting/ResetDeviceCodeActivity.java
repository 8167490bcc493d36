/*
 * Lets the user pick a new device code by one of three modes chosen in a radio group: reading the
 * device ID through DeviceInfo, generating a random 15-character code, or typing one. Whatever the
 * active mode produces is written into the createDeviceCode text view, which is the only thing
 * saveDeviceCode reads. Saving rejects a blank code, rewrites the file at
 * BaseApplication.DEVICE_ID_PATH with the code, stores it in AppSettings and closes the screen.
 */
package com.braberio.comdelivery.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.util.DeviceInfo;
import com.braberio.library.util.FileUtil;
import com.braberio.library.util.Logger;
import com.braberio.library.util.StringUtils;
import com.braberio.library.widget.view.StdEditText;

import java.io.IOException;
import java.util.UUID;

public class ResetDeviceCodeActivity extends BaseActivity {
    @BindView(R.id.rb_auto_get) RadioButton rbAutoGet;
    @BindView(R.id.rb_random_get) RadioButton rbRandomGet;
    @BindView(R.id.rb_edit_get) RadioButton rbEditGet;
    @BindView(R.id.rg_rule) RadioGroup rgRule;
    @BindView(R.id.btn_auto_get) Button btnAutoGet;
    @BindView(R.id.layout_auto_get) LinearLayout layoutAutoGet;
    @BindView(R.id.btn_create) Button btnCreate;
    @BindView(R.id.layout_random) LinearLayout layoutRandom;
    @BindView(R.id.et_device_code) StdEditText etDeviceCode;
    @BindView(R.id.layout_edit) LinearLayout layoutEdit;
    @BindView(R.id.old_device_code) TextView oldDeviceCode;
    @BindView(R.id.create_device_code) TextView createDeviceCode;
    @BindView(R.id.btn_save)
    Button btnSave;

    /**
     * Must run after ButterKnife.bind, since every view field it touches is injected there.
     */
    private void initView() {
        initTitle("重置虚拟设备号");
        setSearchButtonVisible(false);
        // The change listener is attached further down, so this initial check fires no callback;
        // that is why the auto-mode panel visibility is set by hand on the following lines.
        rgRule.check(R.id.rb_auto_get);
        layoutAutoGet.setVisibility(View.VISIBLE);
        layoutEdit.setVisibility(View.GONE);
        layoutRandom.setVisibility(View.GONE);
        // Shows the code currently held by uploadConfig so the user can compare it with the new
        // candidate before saving.
        oldDeviceCode.setText(uploadConfig.getDeviceId());

        rgRule.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any mode change clears the candidate, so a value from one mode is never saved
                // under another. Edit mode then takes the typed text again.
                createDeviceCode.setText("");
                switch (checkedId) {
                    case R.id.rb_auto_get:
                        layoutAutoGet.setVisibility(View.VISIBLE);
                        layoutEdit.setVisibility(View.GONE);
                        break;
                    case R.id.rb_random_get:
                        layoutAutoGet.setVisibility(View.GONE);
                        layoutEdit.setVisibility(View.GONE);
                        layoutRandom.setVisibility(View.VISIBLE);
                        // Returns instead of breaking, so the shared hiding of layoutRandom after
                        // the switch is skipped and the random panel stays visible.
                        return;
                    case R.id.rb_edit_get:
                        createDeviceCode.setText(etDeviceCode.getText().toString());
                        layoutAutoGet.setVisibility(View.GONE);
                        layoutEdit.setVisibility(View.VISIBLE);
                        break;
                    default:
                        // Any other id, such as -1 when the group is cleared, leaves all panels as
                        // they are.
                        return;
                }
                layoutRandom.setVisibility(View.GONE);
            }
        });
        btnAutoGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String deviceImei = DeviceInfo.getDeviceId(getApplication());
                // A blank device ID keeps the previous candidate and only shows a toast.
                if(StringUtils.isBlank(deviceImei))
                {
                    ToastUtils.show("无法获取到设备IMEI");
                    return;
                }
                createDeviceCode.setText(deviceImei==null?"":deviceImei);
            }
        });
        btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A UUID string has 36 characters; removing its 4 hyphens leaves 32 hex digits,
                // which are uppercased, so the length test always passes and the code is cut to
                // its first 15 characters.
                String newUUID = UUID.randomUUID().toString().replace("-", "").toUpperCase();
                Logger.info("newUUID="+newUUID);
                if(newUUID.length()>15){
                    newUUID=newUUID.substring(0,15);
                }
                createDeviceCode.setText(newUUID==null?"":newUUID);
            }
        });
        etDeviceCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit; the field can be typed into only while layoutEdit is
                // visible, so in practice it mirrors edit mode.
                createDeviceCode.setText(s.toString());
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDeviceCode();
            }
        });

    }

    /**
     * Reads only createDeviceCode, so the value saved is whatever the current mode last wrote
     * there.
     */
    private void saveDeviceCode() {
        String deviceCode = createDeviceCode.getText().toString();
        if(StringUtils.isBlank(deviceCode))
        {
            ToastUtils.show("设备号不能为空");
            return;
        }

        try {
            String mDeviceIdPath= BaseApplication.DEVICE_ID_PATH;
            // Deleting and recreating the file ensures that it holds only the new code.
            FileUtil.deleteFile(mDeviceIdPath);
            FileUtil.createFile(mDeviceIdPath);
            FileUtil.writeString(mDeviceIdPath, deviceCode, true);

        } catch (IOException e) {
            e.printStackTrace();
            Logger.info("newUUID;error"+e.getMessage());
        }
        AppSettings.getInstance().setDeviceId(deviceCode);
        ToastUtils.show("设备号更换为:"+deviceCode);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_device_code);
        ButterKnife.bind(this);
        initView();
    }
}
