/*
 * Drives the local record query screen, opened by the More page's digit-3 key, against scans saved
 * to the local database before it opens. Each test reads list rows as the texts of chosen cells
 * joined by spaces. It waits on the adapter's row count, because the list fills only after the
 * screen opens. The first test covers the waybill box, the upload-status filter and deleting from
 * the detail screen. The second covers the scan-type checks, and the third a record's pictures and
 * their removal along with it.
 */
package com.braberio.comdelivery.morefunc.record;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.braberio.comdelivery.R;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.morefunc.MorePageTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LocalRecordQueryTest extends MorePageTestBase {

    /**
     * Each row reads as scan type, waybill, company name and upload mark, e.g. "到件 YT1000000000101
     * 圆通速递 未".
     */
    private static List<String> shown(RecyclerView list) {
        return rows(list, R.id.tvScanType, R.id.tvBarcode, R.id.tvExpcom, R.id.tvStatus);
    }

    /**
     * The wait ends only on an exact count, so a list still showing more rows than the filter
     * allows keeps it going.
     */
    private static void waitForRows(final RecyclerView list, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == count;
            }
        });
    }

    @Test
    public void aWaybillOrTheConditionsFindTheRecordsAndTheDetailDeletesOne() throws Exception {
        // "N" shows as 未 and "Y" as 已 in the status column; the expected order runs from the scan
        // saved with 1 to the one saved with 3.
        saveScan("gp_store_in", "YT1000000000101", "yto", "N", 3);
        saveScan("gp_store_in", "YT1000000000102", "yto", "N", 2);
        saveScan("gp_sign_sales", "7300000000103", "zto", "Y", 1);

        BizLocalQueryRecordActivity query = openFromMorePage(KeyEvent.KEYCODE_3, BizLocalQueryRecordActivity.class);
        RecyclerView list = query.findViewById(R.id.recyclerView);
        // today's records, newest first
        waitForRows(list, 3);
        assertEquals(Arrays.asList("签收 7300000000103 中通快递 已", "到件 YT1000000000102 圆通速递 未",
                "到件 YT1000000000101 圆通速递 未"), shown(list));

        // With the waybill box empty, search only gives a toast.
        click(query.findViewById(R.id.btn_save));
        assertEquals("单号不能为空", ShadowToast.getTextOfLatestToast());

        // A scanned waybill narrows the list to that one record, whatever its type.
        scanInto(query.findViewById(R.id.et_barcode), "YT1000000000101");
        waitForRows(list, 1);
        assertEquals("到件 YT1000000000101 圆通速递 未", shown(list).get(0));

        click(query.findViewById(R.id.tv_filter_conditions));
        ((RadioGroup) query.findViewById(R.id.rg_upload_status)).check(R.id.rb_upload_status_not_upload);
        // Saving the conditions replaces the waybill search, so both not-uploaded 到件 scans come
        // back and the signed scan, marked Y, stays out.
        click(query.findViewById(R.id.btn_save_conditions));
        waitForRows(list, 2);
        assertEquals(Arrays.asList("到件 YT1000000000102 圆通速递 未", "到件 YT1000000000101 圆通速递 未"), shown(list));

        // The top row is YT1000000000102; its detail lists name and value pairs, with the waybill
        // in the second pair.
        list.getChildAt(0).performClick();
        BizQueryRecordDetailActivity detail = next(query, BizQueryRecordDetailActivity.class);
        List<String> fields = rows((RecyclerView) detail.findViewById(R.id.recycler_view), R.id.tv_name, R.id.tv_value);
        assertEquals("快递单号 YT1000000000102", fields.get(1));
        assertTrue(fields.contains("上传状态 未传"));
        // Delete shows a toast, closes the detail and removes the record, looked up by scan type
        // and waybill.
        click(detail.findViewById(R.id.btn_delete));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        assertNull(new BizDao().findByTypeAndMailno("gp_store_in", "YT1000000000102"));

        // back on the list, the query runs again
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(query);
        // The rerun keeps the saved not-uploaded condition, so only YT1000000000101 is left after
        // the delete.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(query);
        waitForRows(list, 1);
        assertEquals("到件 YT1000000000101 圆通速递 未", shown(list).get(0));
    }

    @Test
    public void aScanTypeChosenInTheConditionsTakesThePlaceOfAll() throws Exception {
        // Both scans are not uploaded, so only the type check can tell them apart.
        saveScan("gp_store_in", "YT1000000000101", "yto", "N", 2);
        saveScan("gp_sign_sales", "7300000000103", "zto", "N", 1);
        BizLocalQueryRecordActivity query = openFromMorePage(KeyEvent.KEYCODE_3, BizLocalQueryRecordActivity.class);
        RecyclerView list = query.findViewById(R.id.recyclerView);
        waitForRows(list, 2);

        click(query.findViewById(R.id.tv_filter_conditions));
        RecyclerView types = query.findViewById(R.id.recycler_view_scan_type);
        // The type list begins with the all entry, then the scan types; subList limits the check
        // to the first three cells.
        assertEquals(Arrays.asList("全部类型", "到件", "派发合一"), rows(types, R.id.check_box).subList(0, 3));
        CheckBox all = (CheckBox) types.getChildAt(0);
        assertTrue(all.isChecked());
        ((CheckBox) types.getChildAt(1)).setChecked(true);
        // Checking a single type unchecks the all entry, so the saved query uses only 到件.
        assertFalse(all.isChecked());
        click(query.findViewById(R.id.btn_save_conditions));
        waitForRows(list, 1);
        assertEquals("到件 YT1000000000101 圆通速递 未", shown(list).get(0));

        // all again clears the single types
        click(query.findViewById(R.id.tv_filter_conditions));
        all.setChecked(true);
        assertFalse(((CheckBox) types.getChildAt(1)).isChecked());
        // With all checked again, both scan types come back.
        click(query.findViewById(R.id.btn_save_conditions));
        waitForRows(list, 2);
    }

    /**
     * Writes a blank JPEG of the given width and a height of 40 into the app's cache directory and
     * returns its path; the width lets a test tell which picture a page shows.
     */
    private static String picture(String name, int width) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    @Test
    public void aRecordsPicturesArePagedThroughAndGoWithIt() throws Exception {
        String first = picture("sign1.jpg", 60);
        String second = picture("sign2.jpg", 80);
        BizBean signed = saveScan("gp_sign_sales", "YT1000000000201", "yto", "N", 1);
        // A record holds its pictures as one string of paths joined by ';', here a 60-wide one and
        // then an 80-wide one.
        signed.setImg_local_path(first + ";" + second);
        new BizDao().update(signed);

        BizLocalQueryRecordActivity query = openFromMorePage(KeyEvent.KEYCODE_3, BizLocalQueryRecordActivity.class);
        RecyclerView list = query.findViewById(R.id.recyclerView);
        waitForRows(list, 1);
        list.getChildAt(0).performClick();
        BizQueryRecordDetailActivity detail = next(query, BizQueryRecordDetailActivity.class);
        RecyclerView fields = detail.findViewById(R.id.recycler_view);
        List<String> names = rows(fields, R.id.tv_name);
        View pictures = fields.getChildAt(names.indexOf("图片地址"));
        // The first field row keeps its icon hidden; the 图片地址 row carries the icon that opens the
        // pictures.
        assertEquals(View.GONE, fields.getChildAt(0).findViewById(R.id.icon).getVisibility());
        click(pictures.findViewById(R.id.icon));

        // The icon opens a dialog fragment tagged "pic", whose banner pages through one item per
        // path.
        DialogFragment sheet = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("pic");
        ConvenientBanner banner = sheet.getDialog().findViewById(R.id.banner);
        RecyclerView pages = (RecyclerView) banner.getChildAt(0);
        assertEquals(2, pages.getAdapter().getItemCount());
        rows(pages);
        // The first page shows the 60-wide picture, so the pages follow the order of the paths.
        Bitmap shown = ((BitmapDrawable) ((android.widget.ImageView) pages.getChildAt(0)).getDrawable()).getBitmap();
        assertEquals(60, shown.getWidth());

        // Deleting the record also deletes both of its picture files.
        click(detail.findViewById(R.id.btn_delete));
        assertFalse(new File(first).exists());
        assertFalse(new File(second).exists());
    }
}
