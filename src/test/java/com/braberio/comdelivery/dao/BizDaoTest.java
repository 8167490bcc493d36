/*
 * Exercises BizDao's counting, deleting and upload-selection queries against a Robolectric
 * database. Each test inserts rows through add, which sets type, waybill, carrier, save date, scan
 * time relative to now, and upload status. It then checks what the queries return. mailnos sorts
 * the returned waybills so the assertions do not depend on the order a query returns rows in.
 */
package com.braberio.comdelivery.dao;

import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.network.upload.UploadTarget;
import com.braberio.library.util.DateUtils;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.braberio.library.LibraryTestApplication.class)
public class BizDaoTest {

    /**
     * A new DAO for each test, made after FlowManager is initialised.
     */
    private BizDao dao;

    @Before
    public void setUp() {
        FlowManager.init(RuntimeEnvironment.getApplication());
        dao = new BizDao();
    }

    /** A scan saved daysAgo days and minutesAgo minutes back, with upload status "N" or "Y". */
    private void add(String type, String mailno, String expcom, int daysAgo, int minutesAgo, String status) {
        BizBean bean = new BizBean();
        bean.setType(type);
        bean.setMailno(mailno);
        bean.setExpcom(expcom);
        // Save date is today shifted back by daysAgo days, so daysAgo 0 counts as today.
        bean.setSaveDate(DateUtils.getDateStringOffset(-daysAgo));
        // Scan time is now minus (daysAgo × 1440 + minutesAgo) minutes; for daysAgo 1, minutesAgo
        // 0 that is 1440 minutes, or 86,400,000 ms, back. The 24L keeps the arithmetic in long.
        bean.setTime(DateUtils.formatDateTime(new Date(System.currentTimeMillis()
                - (daysAgo * 24L * 60 + minutesAgo) * 60000L)));
        bean.setUploadStatus(status);
        // A failed insert stops the test here rather than skewing the counts below.
        assertTrue(dao.insert(bean));
    }

    private static List<String> mailnos(List<BizBean> beans) {
        List<String> list = new ArrayList<>();
        for (BizBean bean : beans) {
            list.add(bean.getMailno());
        }
        Collections.sort(list);
        return list;
    }

    @Test
    public void pendingCountsSpanAllDatesWhileTodayCountsOnlyToday() {
        add("a", "m1", "yto", 0, 0, "N");
        add("a", "m2", "yto", 0, 0, "Y");
        add("a", "m3", "zto", 1, 0, "N");
        add("b", "m4", "yto", 0, 0, "N");

        // Pending rows m1, m3 and m4 count across types and dates; today's count takes m1, m2 and
        // m4 whatever their status; type a alone has m1 and m3 pending; a with yto only m1;
        // uploaded a today only m2.
        assertEquals(3, dao.countPending());
        assertEquals(3, dao.countToday());
        assertEquals(2, dao.countPendingUpload("a"));
        assertEquals(1, dao.countPendingByExpcom("a", "yto"));
        assertEquals(1, dao.countUploaded("a", DateUtils.getCurrentDate()));
    }

    @Test
    public void deletingChecksRemoveOnlyTheirRows() {
        add("a", "m1", "yto", 0, 0, "N");
        add("a", "m1", "yto", 0, 0, "Y");
        add("b", "m1", "yto", 0, 0, "N");
        add("a", "m2", "yto", 1, 0, "Y");
        add("a", "m2", "yto", 0, 0, "N");
        add("a", "m3", "yto", 6, 0, "Y");
        add("a", "m4", "yto", 6, 0, "N");
        add("a", "m5", "yto", 5, 0, "Y");

        // True from the uploaded a/m1 row, though a pending a/m1 row exists too.
        assertTrue(dao.existsUploadedToday("a", "m1"));
        dao.deletePending("a", "m1");               // deletes the pending a/m1 row only
        dao.deleteByTypeAndMailno("a", "m2");       // deletes every a/m2 row
        dao.deleteUploadedOlderThan5Days();         // deletes uploaded rows saved before 5 days ago

        List<String> left = new ArrayList<>();
        for (BizBean bean : dao.queryAll()) {
            left.add(bean.getType() + bean.getMailno() + bean.getUploadStatus());
        }
        Collections.sort(left);
        // Left: the uploaded a/m1, a/m4 kept while pending despite its age, a/m5 kept at exactly 5
        // days, and b/m1 of the other type; a/m3, uploaded 6 days back, is gone.
        assertEquals("[am1Y, am4N, am5Y, bm1N]", left.toString());
    }

    @Test
    public void uploadQueriesFilterByTypeStatusAgeAndCarrier() {
        add("a", "m1", "yto", 0, 30, "N");
        add("a", "m2", "yto", 0, 1, "N");
        add("a", "m3", "zto", 0, 30, "N");
        add("a", "m4", "yto", 0, 30, "Y");
        add("b", "m5", "yto", 0, 30, "N");
        add("gp_store_in", "m6", "bestex", 0, 0, "N");
        // Only the carrier code is given; the other two fields are null.
        UploadTarget yto = new UploadTarget("yto", null, null);

        // m1 and m2 differ only in scan time (30 vs 1 minute back), so m2 is left out for being
        // too recent; m3 drops by carrier, m4 by status, m5 by type.
        assertEquals("[m1]", mailnos(dao.listPendingByType("a", 10, 10, 0, yto)).toString());
        // No age cut here, so both pending yto rows of type a return.
        assertEquals("[m1, m2]", mailnos(dao.listPending("a", 0, yto)).toString());
        // The given carriers are excluded: yto rows m1 and m2 drop out, leaving the zto row m3.
        assertEquals("[m3]", mailnos(dao.listPendingForUpload("a", 10, 0, 0, Collections.singletonList(yto))).toString());
        // Type a has three pending rows; the second argument at 2 returns two of them, and the
        // fourth at 2 leaves one, as a page after the first two.
        assertEquals(2, dao.listPendingForUpload("a", 2, 0, 0, null).size());
        assertEquals(1, dao.listPendingForUpload("a", 2, 0, 2, null).size());
        // Waybill and carrier must match together: m6 is stored under bestex, so asking with yto
        // finds nothing.
        assertTrue(dao.hasPendingStoreIn("m6", "bestex"));
        assertFalse(dao.hasPendingStoreIn("m6", "yto"));
    }
}
