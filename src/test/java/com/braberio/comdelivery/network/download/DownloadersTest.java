/*
 * Runs each downloader synchronously through execute2 against the backend. Each test then checks
 * the rows the DAOs hold, or the text the result carries. Every test starts from the login that
 * BackendTest performs; the pulse test then expires all server sessions to reach the failure path.
 */
package com.braberio.comdelivery.network.download;

import com.braberio.comdelivery.dao.AbnormalChildDao;
import com.braberio.comdelivery.dao.AbnormalDao;
import com.braberio.comdelivery.dao.ExpComSalesManDao;
import com.braberio.comdelivery.dao.ExpComSiteDao;
import com.braberio.comdelivery.dao.ExpressMsgDao;
import com.braberio.comdelivery.dao.MosesSalesManDao;
import com.braberio.comdelivery.dao.SignerTemplateDbManager;
import com.braberio.comdelivery.data.db.res.AbnormalChildBean;
import com.braberio.comdelivery.network.BackendTest;
import com.braberio.comdelivery.settings.AppSettings;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DownloadersTest extends BackendTest {

    @Test
    public void problemReasonsAreStoredWithTheirChildren() {
        assertTrue(new AbnormalListDownloader().execute2().isSuccess());
        assertEquals(2, AbnormalDao.getInstance().count2());
        assertEquals(3, AbnormalChildDao.getInstance().count2());
        for (AbnormalChildBean child : AbnormalChildDao.getInstance().queryAll()) {
            // Each child is tied to its parent by the first letter of its code: codes starting
            // with A must belong to parent 1, and all others to parent 2.
            assertEquals(child.getCodes().substring(0, 1).equals("A") ? "1" : "2", child.getParentId());
        }
    }

    @Test
    public void salesmenAreStoredWithTheirBindings() {
        assertTrue(new SalesManDownloader().execute2().isSuccess());
        assertEquals(2, MosesSalesManDao.getInstance().count2());
        assertEquals(2, ExpComSalesManDao.getInstance().count2());
    }

    @Test
    public void boundSitesReplaceTheTable() {
        DownloadResult result = new ExpComSiteDownloader().execute2();
        assertEquals("绑定快递站点表下载成功!", result.getData());
        assertEquals(1, ExpComSiteDao.getInstance().count2());
    }

    @Test
    public void signerTemplatesOfTheBranchAreStored() {
        assertEquals("下载签收模板2条数据", new SignerTemplateDownloader().execute2().getData());
    }

    @Test
    public void pulseFailsOnceTheSessionIsGone() {
        assertTrue(new PulseDownloader().execute2().isSuccess());
        // A first pulse succeeds before the sessions are expired, which shows the later failure
        // comes from the lost session and not from the request itself.
        server.expireAllSessions();
        DownloadResult result = new PulseDownloader().execute2();
        assertFalse(result.isSuccess());
        assertEquals("账号已掉线!", result.getData());
    }

    @Test
    public void goodsNoticesOfTheLastWeekAreStored() {
        assertTrue(new UserPulseDownloader().execute2().isSuccess());
        assertEquals(3, ExpressMsgDao.getInstance().count2());
        assertEquals("goback", ExpressMsgDao.getInstance().getLatestType("YT1000000000009"));
        // getUserGoodTime2 is in seconds, hence the * 1000. It must be later than 60 seconds ago,
        // which means it was set during this download.
        assertTrue(AppSettings.getInstance().getUserGoodTime2() * 1000 > System.currentTimeMillis() - 60000);
    }
}
