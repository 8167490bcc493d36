/*
 * Checks the dispatch picture settings: the switch and a day count are stored only when save
 * passes the 1-30 range check, and a good save closes the screen.
 */
package com.braberio.comdelivery.morefunc.setting;

import android.support.v7.widget.SwitchCompat;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.settings.AppSettings;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DispatchPicSettingTest extends MorePageTestBase {

    @Test
    public void theDispatchPictureSwitchAndItsDaysAreStored() {
        SettingActivity settings = openSettings();
        DispatchPicSettingActivity screen = openEntry(settings, "派件拍照设置", DispatchPicSettingActivity.class);
        SwitchCompat keep = screen.findViewById(R.id.switch_dispatch_pic1);
        // The switch starts on.
        assertTrue(keep.isChecked());

        click(keep);
        type(screen, R.id.et_pic_day, "45");
        click(screen.findViewById(R.id.btn_save));
        assertTrue(ShadowToast.showedToast("输入1-30之间的数值!"));
        // 45 is out of range, so the toast shows and the stored switch stays on although it was
        // tapped off.
        assertTrue(AppSettings.getInstance().isDispatchPic1());

        type(screen, R.id.et_pic_day, "7");
        click(screen.findViewById(R.id.btn_save));
        // A valid 7 saves both values together, with the switch now off.
        assertFalse(AppSettings.getInstance().isDispatchPic1());
        assertEquals(7, AppSettings.getInstance().getDispatchPicDay());
        assertTrue(screen.isFinishing());
    }
}
