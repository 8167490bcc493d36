/*
 * Shows and saves two dispatch-picture settings from uploadConfig: onCreate loads the switch and
 * the keep-days value, and onSaveClick checks the days, stores both and closes.
 */
package com.braberio.comdelivery.morefunc.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.widget.view.StdEditText;

/**
 * 派件拍照设置: whether dispatch scans keep the frame's picture (isDispatchPic1), and for how many days
 * those pictures are kept before the main screen deletes them (getDispatchPicDay).
 */
public class DispatchPicSettingActivity extends BaseActivity {

    private SwitchCompat switchDispatchPic;
    private StdEditText etPicDay;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch_pic_setting);
        initTitle(getString(R.string.dispatch_pic_setting));

        switchDispatchPic = (SwitchCompat) findViewById(R.id.switch_dispatch_pic1);
        etPicDay = (StdEditText) findViewById(R.id.et_pic_day);
        switchDispatchPic.setChecked(uploadConfig.isDispatchPic1());
        // Appending "" turns the stored int into text for the field.
        etPicDay.setText(uploadConfig.getDispatchPicDay() + "");
    }

    /**
     * 1 to 30 days.
     */
    public void onSaveClick(View view) {
        String dayStr = etPicDay.getContent();
        // The pattern allows only one or two digits, so parseInt cannot overflow, and signs,
        // spaces and three-digit values are rejected; "05" passes as 5, "100" fails here.
        if (!dayStr.matches("^\\d{1,2}$")) {
            DeliveryHelper.showAlarm("输入错误!");
            return;
        }
        int day = Integer.parseInt(dayStr);
        // "0" and "00" pass the pattern but fail this range check.
        if (day < 1 || day > 30) {
            DeliveryHelper.showAlarm("输入1-30之间的数值!");
            return;
        }
        // Both values are written only after the days pass validation, so an invalid number also
        // leaves the switch setting unsaved.
        uploadConfig.setDispatchPic1(switchDispatchPic.isChecked());
        uploadConfig.setDispatchPicDay(day);
        ToastUtils.show2("保存成功");
        finish();
    }
}
