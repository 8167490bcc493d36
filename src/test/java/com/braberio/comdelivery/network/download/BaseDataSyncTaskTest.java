/*
 * Runs the base-table sync against the logged-in backend. It checks that the result reports a row
 * count for each table, that a row inserted beforehand is gone afterwards, and that the downloaded
 * companies and signers are stored.
 */
package com.braberio.comdelivery.network.download;

import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.comdelivery.dao.SignerDao;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.network.BackendTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class BaseDataSyncTaskTest extends BackendTest {

    @Test
    public void syncReplacesTheBaseTables() {
        // A company with code gone is inserted first; because it is missing after the sync, the
        // sync must replace the table rather than add to it.
        ExpcomBean stale = new ExpcomBean();
        stale.setCode("gone");
        ExpcomDao.getInstance().insert(stale);

        DownloadResult result = new BaseDataSyncTask().execute2();

        // Passing getData as the assertion message shows the task's own text when the sync does
        // not succeed.
        assertTrue(result.getData(), result.isSuccess());
        assertEquals("下载基础表成功!(2条区域数据;3条门店数据;2条用户数据;6条快递公司数据;3条站点数据;"
                + "2条下级共配点数据;1条上级共配点数据;8条扫描类型数据;3条退货原因数据;4条签收人数据;)", result.getData());
        assertNull(ExpcomDao.getInstance().findByCode("gone"));
        assertEquals("圆通速递", ExpcomDao.getInstance().findByCode("yto").getName());
        assertEquals(4, SignerDao.getInstance().count2());
    }
}
