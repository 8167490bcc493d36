/*
 * Checks the download settings screen: one list row per DownloadEnum kind. A row's download button
 * fetches that kind from the test server and updates the row's size. The interval field is stored
 * on save only if it is accepted.
 */
package com.braberio.comdelivery.morefunc.setting;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.dao.ExpComSiteDao;
import com.braberio.comdelivery.network.download.DownloadEnum;
import com.braberio.comdelivery.settings.AppSettings;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DownloadTimeSettingTest extends MorePageTestBase {

    /**
     * Builds a fresh row view from the adapter instead of the laid-out list, so each call reads
     * the adapter's current size text.
     */
    private static String size(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tv_dl_size)).getText().toString();
    }

    @Test
    public void aKindIsDownloadedFromItsRowAndTheIntervalIsStored() throws Exception {
        // A single zto site record is placed on the server before the screen opens.
        JsonObject site = new JsonObject();
        site.addProperty("id", "2");
        site.addProperty("o_id", "1001");
        site.addProperty("expcom_code", "zto");
        site.addProperty("site_number", "57100");
        site.addProperty("site_name", "中通杭州");
        server.addRecord("expcom_sites", site);
        SettingActivity settings = openSettings();
        DownloadTimeSettingActivity screen = openEntry(settings, "下载设置", DownloadTimeSettingActivity.class);
        final ListView list = screen.findViewById(R.id.listView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == DownloadEnum.values().length;
            }
        });
        // Rows follow the enum order, so the site row is found by its ordinal.
        final int row = DownloadEnum.ExpComSite.ordinal();
        assertEquals("0", size(list, row));

        list.getAdapter().getView(row, null, list).findViewById(R.id.btn_download).performClick();
        waitForToast("绑定快递站点表下载成功");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "2".equals(size(list, row));
            }
        });
        // After the download, both the row's size and the table count read 2.
        assertEquals(2, ExpComSiteDao.getInstance().count2());

        type(screen, R.id.et_download_time, "0");
        click(screen.findViewById(R.id.btn_save));
        // An interval of 0 is refused with a toast.
        assertTrue(ShadowToast.showedToast("输入错误!"));
        type(screen, R.id.et_download_time, "15");
        click(screen.findViewById(R.id.btn_save));
        // 15 is stored, and the screen closes.
        assertEquals(15, AppSettings.getInstance().getDownloadGoodsTime2());
        assertTrue(screen.isFinishing());
    }
}
