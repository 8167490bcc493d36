/*
 * Scans waybills on the Home arrival screen, one typed and one through the camera. Checks that
 * today's Gp_StoreIn rows carry the company matching each number's pattern. Then finishes the
 * screen and waits for both records in the gp_store_in uploads.
 */
package com.braberio.comdelivery.home.topiece;

import android.widget.EditText;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.home.HomeTestBase;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class ArrivalScanTest extends HomeTestBase {

    private static List<BizBean> stored() {
        return new BizDao().listTodayByType(BizEnum.Gp_StoreIn.getScanType());
    }

    @Test
    public void typedAndCameraWaybillsAreStoredWithTheirCompanyAndUploaded() throws Exception {
        final ToPiecesScanActivity screen = open(1, ToPiecesScanActivity.class).get();

        scan(screen, "YT1000000000101");
        // Asserted without waiting, so the typed scan has been stored by the time scan returns,
        // unlike the camera scan below.
        assertEquals(1, stored().size());
        scan(screen, "YT-1"); // a malformed number is dropped and the field cleared
        assertEquals(1, stored().size());
        assertEquals("", ((EditText) screen.findViewById(R.id.et_code)).getText().toString());
        scanByCamera(screen, "7300000000201", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return stored().size() == 2;
            }
        });

        List<BizBean> rows = stored();
        // Rows come back in scan order, so index 1 is the camera's 73 number (zto) and index 0 the
        // typed YT number (yto).
        assertEquals("7300000000201", rows.get(1).getMailno());
        assertEquals("zto", rows.get(1).getExpcom());
        assertEquals("YT1000000000101", rows.get(0).getMailno());
        assertEquals("yto", rows.get(0).getExpcom());

        screen.finish(); // leaving the screen uploads
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return uploaded("gp_store_in").size() == 2;
            }
        });
        assertEquals("YT1000000000101", text(uploaded("gp_store_in").get(0), "mailno"));
    }
}
