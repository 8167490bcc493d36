/*
 * Edits the server base address held by uploadConfig. A saved value must parse as an OkHttp
 * HttpUrl and end with a slash. Saving goes through a confirmation dialog and then validateUrl.
 * The restore action writes a fixed default address straight to uploadConfig without those checks.
 */
package com.braberio.comdelivery.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.library.widget.view.AlertDialogFragment;

import java.util.List;

import okhttp3.HttpUrl;

public class ServerSettingActivity extends BaseActivity {

    @BindView(R.id.et_url) EditText etGpUrl;

    /**
     * 验证URL正确性 规则为 最后一位为斜杠
     */
    private boolean validateUrl(EditText v) {
        final String url = v.getText().toString();
        // HttpUrl.parse returns null for text that is not a well-formed http or https URL.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            DeliveryHelper.showAlarm("地址错误,请重新输入!");
            v.requestFocus();
            return false;
        }
        List<String> paramlist = httpUrl.pathSegments();
        if (!"".equals(paramlist.get(paramlist.size() - 1))) {
            DeliveryHelper.showAlarm("地址最后一个符号应为'/',请改正!");
            v.requestFocus();
            return false;
        }
        return true;
    }

    private void initView() {
        initTitle("服务器设置");
        setSearchButtonVisible(false);
        String url = uploadConfig.getServiceUrl();
        etGpUrl.setText(url);
        etGpUrl.requestFocus();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_setting);
        ButterKnife.bind(this);

        initView();
    }

    public void onModifyClick(View v) {
        AlertDialogFragment dialogFragment = AlertDialogFragment.newInstance("已修改地址,是否保存");
        dialogFragment.setConfirmText("保存");
        dialogFragment.setCancelText("取消");
        dialogFragment.setCallback(new AlertDialogFragment.Callback() {
            @Override
            public void onResult(boolean isOk) {
                // Cancelling or failing validation keeps the screen open with the edited text;
                // only a valid URL is stored, and storing it closes the activity.
                if (isOk) {
                    if (validateUrl(etGpUrl)) {
                        String s = etGpUrl.getText().toString();
                        uploadConfig.setServiceUrl(s);
                        finish();
                    }
                }
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "");
    }

    public void onReducingClick(View v) {
        uploadConfig.setServiceUrl("http://server.example/");
        etGpUrl.setText(uploadConfig.getServiceUrl());
        // The setSelection call below replaces this full selection and leaves the cursor at the
        // end of the text.
        etGpUrl.selectAll();
        etGpUrl.requestFocus();
        etGpUrl.setSelection(etGpUrl.getText().toString().length());
    }
}
