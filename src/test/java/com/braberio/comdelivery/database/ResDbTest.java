/*
 * Checks the res_db database in two ways. Opening a file written at schema version 21 must keep
 * its rows and give them the columns added later. Saving a list in a transaction must store all of
 * it or none. The upgrade test writes the old file with plain SQLite before any DAO touches the
 * database, so the first DAO call is the one that opens the file and runs the migrations.
 */
package com.braberio.comdelivery.database;

import android.database.sqlite.SQLiteDatabase;

import com.braberio.comdelivery.dao.ExpComUserDao;
import com.braberio.comdelivery.dao.SignerDao;
import com.braberio.comdelivery.data.db.res.ExpComUserBean;
import com.braberio.comdelivery.data.db.res.SignerBean;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.braberio.library.LibraryTestApplication.class)
public class ResDbTest {

    @Before
    public void setUp() {
        FlowManager.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void upgradeFromVersion21KeepsRowsAndAddsTheLaterColumns() {
        // res_db as version 21 left it: the user table without the columns of migrations 26, 27, 30.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("res_db.db"), null);
        // Only the columns version 21 had; refresh token, login status and user id are absent.
        old.execSQL("CREATE TABLE `exp_com_user_info_table_2`(`epxCom` TEXT, `expComAccount` TEXT,"
                + " `deviceCode` TEXT, `site` TEXT, `userMobile` TEXT, `userCode` TEXT, `userName` TEXT,"
                + " `passWord` TEXT, `loginInfo` TEXT, `loginTime` TEXT, `token` TEXT, `ybxDesded` TEXT,"
                + " `barCodePass` TEXT, PRIMARY KEY(`epxCom`))");
        // One row with just carrier, account, mobile and token set.
        old.execSQL("INSERT INTO `exp_com_user_info_table_2`(`epxCom`,`expComAccount`,`userMobile`,`token`)"
                + " VALUES ('yunda','acc','138','t1')");
        // The stored version makes the open below upgrade from 21.
        old.setVersion(21);
        // Closed so the DAO can open the same file itself.
        old.close();

        // First DAO access: opens and upgrades the file, then finds the row by carrier, account
        // and mobile.
        ExpComUserBean user = ExpComUserDao.getInstance().findUser("yunda", "acc", "138");
        assertEquals("t1", user.getToken());
        // The column added by the upgrade starts empty for rows that already existed.
        assertNull(user.getRefreshToken());
        user.setRefreshToken("r1");
        user.setLoginStatus(1);
        user.setUserId("u1");
        // The update succeeding and the read below show the new columns take writes.
        assertTrue(ExpComUserDao.getInstance().update(user));

        ExpComUserBean read = ExpComUserDao.getInstance().findUser("yunda", "acc", "138");
        assertEquals("r1", read.getRefreshToken());
        assertEquals(1, read.getLoginStatus());
        assertEquals("u1", read.getUserId());
        // Still one row: the upgrade neither dropped nor copied it.
        assertEquals(1, ExpComUserDao.getInstance().count2());
    }

    @Test
    public void transactionSavesTheWholeListOrNone() {
        SignerDao dao = SignerDao.getInstance();
        // Both beans save, so the count goes from 0 to 2.
        assertTrue(dao.saveAllInTransaction(Arrays.asList(new SignerBean("a"), new SignerBean("b"))));
        assertEquals(2, dao.count2());

        // A failing model rolls back the ones saved before it in the same list.
        assertFalse(dao.saveAllInTransaction(Arrays.asList(new SignerBean("c"), null)));
        // Still 2, and c is absent, so c was rolled back with the null that failed after it.
        assertEquals(2, dao.count2());
        assertFalse(dao.containsName("c"));
    }
}
