/*
 * Covers two settings screens that list downloaded base data: the branch's salesmen, and the
 * carrier sites bound to it. Each test runs the base data sync, opens its screen from settings by
 * the entry title and expects a no-data toast. It then downloads and compares the stored count and
 * the shown rows.
 */
package com.braberio.comdelivery.morefunc.func;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.dao.ExpComSiteDao;
import com.braberio.comdelivery.dao.MosesSalesManDao;
import com.braberio.comdelivery.morefunc.setting.MorePageTestBase;
import com.braberio.comdelivery.morefunc.setting.SettingActivity;
import com.braberio.comdelivery.network.download.BaseDataSyncTask;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class SalesManAndSiteListTest extends MorePageTestBase {

    /**
     * Measuring and laying out the list at a fixed 1080 by 3000 pixels makes the RecyclerView
     * create its child views, so the loop reads every row that fits. The texts of the given views
     * are joined with single spaces. A field that follows an empty first text gets no leading
     * space.
     */
    private static List<String> rows(RecyclerView list, int... ids) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                row.append(row.length() > 0 ? " " : "").append(((TextView) list.getChildAt(i).findViewById(id)).getText());
            }
            rows.add(row.toString());
        }
        return rows;
    }

    @Test
    public void theSalesmenOfTheBranchAreDownloadedAndListed() throws Exception {
        // Even after execute2 runs the base data sync, the screen opens with the no-data toast, so
        // the salesmen listed come from its own download button.
        new BaseDataSyncTask().execute2();
        SettingActivity settings = openSettings();
        MosesSalesListActivity screen = openEntry(settings, "业务员表", MosesSalesListActivity.class);
        waitForToast("无数据!");

        click(screen.findViewById(R.id.btn_download));
        waitForToast("下载业务员表成功");
        final RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, MosesSalesManDao.getInstance().count2());
        // Each row is a name followed by a remark. The remark lists the carriers bound to that
        // salesman and is empty after the colon when there are none.
        assertEquals("[张三 绑定的快递公司:圆通速递,中通快递,, 王五 绑定的快递公司:]", rows(list, R.id.tv_name, R.id.tv_remark).toString());
    }

    @Test
    public void theBoundCarrierSitesAreDownloadedAndListed() throws Exception {
        new BaseDataSyncTask().execute2();
        // A ZTO site with o_id 1001 is added on the backend, next to the YTO site that the
        // expected rows show first.
        JsonObject site = new JsonObject();
        site.addProperty("id", "2");
        site.addProperty("o_id", "1001");
        site.addProperty("expcom_code", "zto");
        site.addProperty("site_number", "57100");
        site.addProperty("site_name", "中通杭州");
        server.addRecord("expcom_sites", site);
        SettingActivity settings = openSettings();
        ExpComSiteListActivity screen = openEntry(settings, "绑定快递站点表", ExpComSiteListActivity.class);
        waitForToast("无数据!");

        click(screen.findViewById(R.id.btn_download));
        waitForToast("下载绑定快递站点表成功");
        final RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, ExpComSiteDao.getInstance().count2());
        // Each row shows the site name with its number in brackets, then the carrier name for its
        // code.
        assertEquals("[圆通杭州城东(571001) 圆通速递, 中通杭州(57100) 中通快递]", rows(list, R.id.tv_site_name, R.id.tv_exp_com).toString());
    }
}
