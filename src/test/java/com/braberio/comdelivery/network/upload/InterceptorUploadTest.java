/*
 * Covers the two upload paths for interception data. Scan log records go up through
 * InterceptorRecordUploader and leave no pending row. Interception handling records go up through
 * InterceptorUploadRunnable and are removed from their DAO. Each test inserts one row with upload
 * status "N", runs the upload on the test thread, and reads the backend's records by collection
 * name.
 */
package com.braberio.comdelivery.network.upload;

import android.os.Handler;
import android.os.Looper;

import com.braberio.comdelivery.dao.InterceptorBackServiceDao;
import com.braberio.comdelivery.dao.InterceptorRecordDao;
import com.braberio.comdelivery.data.db.res.InterceptorBackServiceBean;
import com.braberio.comdelivery.data.db.res.InterceptorRecordBean;
import com.braberio.comdelivery.network.BackendTest;
import com.braberio.library.util.DateUtils;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Date;

import static org.junit.Assert.assertEquals;

public class InterceptorUploadTest extends BackendTest {

    @Test
    public void interceptorScanLogsAreUploadedAndMarked() {
        InterceptorRecordBean record = new InterceptorRecordBean();
        record.setMailno("YT1000000000009");
        record.setGoods_id("90001");
        // The scan time here is a formatted date-time string, while the handling record below
        // stores epoch milliseconds as text.
        record.setScan_time(DateUtils.formatDateTime(new Date()));
        record.setScan_user("zhangsan");
        record.setUpload_status("N");
        InterceptorRecordDao.getInstance().insert(record);

        InterceptorRecordUploader.getInstance().uploadInterceptorRecords();

        JsonObject log = server.records("scan_logs").get(0);
        assertEquals("YT1000000000009", log.get("mailno").getAsString());
        assertEquals("90001", log.get("goods_id").getAsString());
        // Only the pending list is checked, so the row may still be stored; it just must no longer
        // be pending.
        assertEquals(0, InterceptorRecordDao.getInstance().listPendingUpload().size());
    }

    @Test
    public void interceptHandlingRecordsAreUploadedAndRemoved() {
        InterceptorBackServiceBean bean = new InterceptorBackServiceBean();
        bean.setMailno("YT1000000000010");
        bean.setExpCom("yto");
        bean.setScanType("gp_store_in");
        bean.setInterceptStatus(1);
        bean.setScan_time(String.valueOf(System.currentTimeMillis()));
        bean.setScan_user("zhangsan");
        bean.setUpload_status("N");
        InterceptorBackServiceDao.getInstance().insert(bean);

        // run() is called directly on the test thread. The main-looper handler only receives
        // whatever the runnable posts, and nothing here idles it.
        new InterceptorUploadRunnable(new Handler(Looper.getMainLooper())).run();

        assertEquals("YT1000000000010", server.records("scan_breaks").get(0).get("mailno").getAsString());
        // count2() of 0 shows the uploaded row was deleted, not only marked as uploaded.
        assertEquals(0, InterceptorBackServiceDao.getInstance().count2());
    }
}
