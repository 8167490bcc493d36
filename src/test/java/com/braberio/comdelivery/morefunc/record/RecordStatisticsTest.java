/*
 * Drives the statistics screens behind the More page's digit-2 key. These are totals per scan type
 * over a date range, counts per company for one chosen scan type, and the checks on the date range
 * before a query starts. Local scans are saved before each screen opens, and lists are read as
 * space-joined cells after polling for their row count. The upload test also reads what the test
 * server received.
 */
package com.braberio.comdelivery.morefunc.record;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.ListView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.morefunc.MorePageTestBase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RecordStatisticsTest extends MorePageTestBase {

    /**
     * Each row reads as scan type, total and not-uploaded count, e.g. "到件 3 2".
     */
    private List<String> shown(RecyclerView list) {
        return rows(list, R.id.tv_scan_type, R.id.tv_biz_total, R.id.tv_biz_unupload_count);
    }

    @Test
    public void eachScanTypeShowsItsTotalAndPendingAndTheUploadSendsThePendingOnes() throws Exception {
        // There are three 到件 scans, one of them already uploaded (Y), and one not-uploaded 派发合一
        // scan.
        saveScan("gp_store_in", "YT1000000000101", "yto", "N", 10);
        saveScan("gp_store_in", "YT1000000000102", "yto", "N", 10);
        saveScan("gp_store_in", "7300000000103", "zto", "Y", 10);
        saveScan("gp_giveoff_out", "7300000000104", "zto", "N", 10);

        BizStaticsActivity menu = openFromMorePage(KeyEvent.KEYCODE_2, BizStaticsActivity.class);
        click(menu.findViewById(R.id.btn_query_record_statics));
        BizQueryRecordStaticsActivity query = next(menu, BizQueryRecordStaticsActivity.class);
        click(query.findViewById(R.id.btn_query));
        BizRecordStaticsActivity statics = next(query, BizRecordStaticsActivity.class);
        final RecyclerView list = statics.findViewById(R.id.recyclerView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list has 8 rows, types without scans included, which show "0 0".
                return list.getAdapter().getItemCount() == 8;
            }
        });
        assertEquals(Arrays.asList("到件 3 2", "派发合一 1 1", "问题件扫描 0 0", "签收 0 0"), shown(list).subList(0, 4));

        // Upload sends the pending scans; the wait ends once the 到件 row shows 0 pending.
        click(statics.findViewById(R.id.btn_upload));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(list).get(0).equals("到件 3 0");
            }
        });
        assertEquals("派发合一 1 0", shown(list).get(1));
        List<JsonObject> sent = server.records("scans");
        // The server holds three records: the two N 到件 scans and the N 派发合一 one, but not the Y
        // scan. YT1000000000101 arrives first.
        assertEquals(3, sent.size());
        assertEquals("YT1000000000101", sent.get(0).get("mailno").getAsString());
    }

    @Test
    public void perCompanyCountsOfTheChosenScanType() throws Exception {
        // For 到件, yto counts 2 with 1 pending and zto counts 1 with 1 pending; the 派发合一 scan falls
        // outside the chosen type.
        saveScan("gp_store_in", "YT1000000000101", "yto", "N", 1);
        saveScan("gp_store_in", "YT1000000000102", "yto", "Y", 1);
        saveScan("gp_store_in", "7300000000103", "zto", "N", 1);
        saveScan("gp_giveoff_out", "7300000000104", "zto", "N", 1);

        BizStaticsActivity menu = openFromMorePage(KeyEvent.KEYCODE_2, BizStaticsActivity.class);
        click(menu.findViewById(R.id.btn_query_expcom_record_statics));
        BizQueryRecordStaticsByExpcomActivity query = next(menu, BizQueryRecordStaticsByExpcomActivity.class);

        // no scan type chosen yet: the screen says so and stays
        click(query.findViewById(R.id.btn_query));
        assertEquals("请选择扫描类型", ShadowToast.getTextOfLatestToast());
        // started gives null when the query screen has started no such activity.
        assertNull(started(query, BizRecordStaticsByExpcomActivity.class));

        click(query.findViewById(R.id.tvScanType));
        // The type field opens an AlertDialog list, and its first item is picked; the result rows
        // match the 到件 scans.
        ListView types = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        types.performItemClick(types.getChildAt(0), 0, 0);
        click(query.findViewById(R.id.btn_query));
        BizRecordStaticsByExpcomActivity statics = next(query, BizRecordStaticsByExpcomActivity.class);
        final RecyclerView list = statics.findViewById(R.id.recyclerView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 2;
            }
        });
        assertEquals(Arrays.asList("圆通速递 2 1", "中通快递 1 1"),
                rows(list, R.id.tv_expcom, R.id.tv_biz_total, R.id.tv_biz_unupload_count));
    }

    /**
     * Opens the date dialog of the given field, sets a day of May 2024 (DatePicker months count
     * from 0, so 4 is May) and confirms it.
     */
    private static void pick(BizQueryRecordStaticsActivity query, int field, int day) {
        click(query.findViewById(field));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 4, day);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void theQueryRangeMustRunForwardAndSpanAtMostTwoDays() {
        BizStaticsActivity menu = openFromMorePage(KeyEvent.KEYCODE_2, BizStaticsActivity.class);
        click(menu.findViewById(R.id.btn_query_record_statics));
        BizQueryRecordStaticsActivity query = next(menu, BizQueryRecordStaticsActivity.class);

        pick(query, R.id.tvStartTime, 5);
        click(query.findViewById(R.id.btn_query));
        // A start date alone is refused until an end date is picked.
        assertEquals("请选择结束日期", ShadowToast.getTextOfLatestToast());
        pick(query, R.id.tvEndTime, 3);
        click(query.findViewById(R.id.btn_query));
        // End day 3 falls before start day 5.
        assertEquals("结束日期不能小于起始日期", ShadowToast.getTextOfLatestToast());
        pick(query, R.id.tvEndTime, 8);
        click(query.findViewById(R.id.btn_query));
        // Days 5 to 8 span 3 days, over the limit of 2, so no statistics screen starts.
        assertEquals("时间间隔不能大于2天", ShadowToast.getTextOfLatestToast());
        assertNull(started(query, BizRecordStaticsActivity.class));

        // Days 5 to 6 pass, and the dates travel as yyyy-MM-dd extras.
        pick(query, R.id.tvEndTime, 6);
        click(query.findViewById(R.id.btn_query));
        Intent statics = started(query, BizRecordStaticsActivity.class);
        assertEquals("2024-05-05", statics.getStringExtra("startDate"));
        assertEquals("2024-05-06", statics.getStringExtra("endDate"));
    }
}
