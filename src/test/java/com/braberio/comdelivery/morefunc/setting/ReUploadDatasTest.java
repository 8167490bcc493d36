/*
 * Checks the re-upload screen end to end. Two scans dated a day back and one dated now are saved
 * as already uploaded. A day picked in the date dialog then filters the per-business list, and
 * re-sending that day's give-out scans must post exactly those two to the backend. The count
 * helper and the test share the RecyclerView. The list has to be filled, which the first waitFor
 * ensures, before count lays it out. Each business row is found by its BizEnum ordinal, so the
 * rows are expected in enum order.
 */
package com.braberio.comdelivery.morefunc.setting;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.comdelivery.service.GpService;
import com.braberio.library.util.DateUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ReUploadDatasTest extends MorePageTestBase {

    /**
     * Robolectric does not lay out views on its own, so the list is measured and laid out at a
     * fixed 1080 by 5000 pixels before a row is read; without this getChildAt returns null. The
     * tall 5000 pixel height matters because a RecyclerView only creates children for its visible
     * area, and every BizEnum row must exist.
     */
    private static String count(RecyclerView list, BizEnum biz) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return ((TextView) list.getChildAt(biz.ordinal()).findViewById(R.id.tvUnCount)).getText().toString();
    }

    @Test
    public void theUploadedScansOfAPickedDayAreSentAgain() throws Exception {
        Robolectric.buildService(GpService.class).create();
        // The last argument counts minutes back from now: 24 * 60 = 1440 puts a scan on the
        // previous day, while 0 keeps the third scan on today, which is what separates the day
        // under test from the day left alone.
        saveScan("gp_giveoff_out", "YT1000000000201", "yto", "Y", 24 * 60); // yesterday
        saveScan("gp_giveoff_out", "YT1000000000202", "yto", "Y", 24 * 60); // yesterday
        saveScan("gp_giveoff_out", "YT1000000000203", "yto", "Y", 0);
        SettingActivity settings = openSettings();
        ReUploadDatasActivity screen = openEntry(settings, "数据重传", ReUploadDatasActivity.class);

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        click(screen.findViewById(R.id.tvSelectDate));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, which Calendar.MONTH already is, so the value
        // passes straight through and the picker lands on yesterday.
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        String day = DateUtils.formatDate(yesterday.getTime());
        assertEquals(day, ((TextView) screen.findViewById(R.id.tvSelectDate)).getText().toString());

        click(screen.findViewById(R.id.btn_query));
        final RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The query loads asynchronously, so the test polls until there is one row per BizEnum
        // value before reading any count.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == BizEnum.values().length;
            }
        });
        // Both day-old give-out scans are counted, while the store-in row is 0, which the next
        // click uses to reach the empty case.
        assertEquals("2", count(list, BizEnum.Gp_GiveOut));
        assertEquals("0", count(list, BizEnum.Gp_StoreIn));

        click(list.getChildAt(BizEnum.Gp_StoreIn.ordinal()).findViewById(R.id.btnReUpload));
        // Re-uploading a business with no scans on that day sends nothing and only shows this
        // toast.
        assertTrue(ShadowToast.showedToast("该日期内没有已发数据"));

        click(list.getChildAt(BizEnum.Gp_GiveOut.ordinal()).findViewById(R.id.btnReUpload));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exactly two records on the backend means only the day-old scans were resent, not
                // today's.
                return server.records("scans").size() == 2;
            }
        });
        assertEquals("0", count(list, BizEnum.Gp_GiveOut));
        List<String> sent = new ArrayList<>();
        for (JsonObject scan : server.records("scans")) {
            sent.add(scan.get("mailno").getAsString());
        }
        // Sorting makes the check independent of the order in which the two uploads reached the
        // server.
        Collections.sort(sent);
        assertEquals("[YT1000000000201, YT1000000000202]", sent.toString());
        // sent, they are marked uploaded again; today's scan was left alone
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return new BizDao().countUploaded("gp_giveoff_out", DateUtils.formatDate(Calendar.getInstance().getTime())) == 1
                        && new BizDao().countPending() == 0;
            }
        });
    }
}
