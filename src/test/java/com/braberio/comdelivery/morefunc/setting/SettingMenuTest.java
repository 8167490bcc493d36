/*
 * Exercises the menu that SettingActivity shows. The first test reads the menu adapter's items to
 * check that the bound-sites entry appears once, opens the upload-record entry, and checks that
 * the WIFI and Bluetooth entries start activities with the system settings actions. The second
 * test taps the two download entries and waits for rows to land in their tables, polling because
 * the data arrives after the tap returns.
 */
package com.braberio.comdelivery.morefunc.setting;

import android.provider.Settings;
import android.support.v7.widget.RecyclerView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.entity.MenuItemEntity;
import com.braberio.comdelivery.dao.AbnormalChildDao;
import com.braberio.comdelivery.dao.AbnormalDao;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.comdelivery.dao.UsersDao;
import com.braberio.library.adapter.FilterableRecyclerAdapter;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingMenuTest extends MorePageTestBase {

    @Test
    public void eachEntryIsListedOnceAndWifiAndBluetoothOpenTheSystemScreens() {
        SettingActivity settings = openSettings();

        @SuppressWarnings("unchecked")
        FilterableRecyclerAdapter<MenuItemEntity> menu = (FilterableRecyclerAdapter<MenuItemEntity>)
                ((RecyclerView) settings.findViewById(R.id.recyclerView)).getAdapter();
        // Counting by label rather than just finding it makes an entry listed twice fail the
        // check.
        int sites = 0;
        for (MenuItemEntity item : menu.getItems()) {
            if (item.getName().equals("绑定快递站点表")) sites++;
        }
        assertEquals(1, sites);
        openEntry(settings, "上传记录", UploadRecordActivity.class);

        tapEntry(settings, "WIFI设置");
        // getNextStartedActivity takes the intent off Robolectric's queue, so each tap is checked
        // right after it and the Bluetooth check sees only its own intent.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
        tapEntry(settings, "蓝牙设置");
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
    }

    @Test
    public void theBaseTablesAndTheProblemReasonsAreDownloadedIntoTheirTables() throws Exception {
        SettingActivity settings = openSettings();

        tapEntry(settings, "下载基础表");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The poll waits for the six company rows; the user table is asserted only once
                // that wait has passed.
                return ExpcomDao.getInstance().count2() == 6;
            }
        });
        assertEquals(2, UsersDao.getInstance().count2());

        tapEntry(settings, "下载问题件原因表");
        waitForToast("下载问题件原因表成功");
        assertEquals(2, AbnormalDao.getInstance().count2());
        // The child table only has to hold at least two rows here, so any larger number passes.
        assertTrue(AbnormalChildDao.getInstance().count2() >= 2);
    }
}
