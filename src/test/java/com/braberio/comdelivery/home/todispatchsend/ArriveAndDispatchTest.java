/*
 * Checks the combined arrival-and-dispatch job opened from Home. Two car sign codes are typed on
 * the input screen. Each waybill then scanned, typed or by camera, is expected to produce both a
 * Gp_StoreIn and a Gp_GiveOut row, each holding a different one of the typed codes. Both sets are
 * uploaded once the scan screen finishes.
 */
package com.braberio.comdelivery.home.todispatchsend;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.home.HomeTestBase;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class ArriveAndDispatchTest extends HomeTestBase {

    private static List<BizBean> stored(BizEnum biz) {
        return new BizDao().listTodayByType(biz.getScanType());
    }

    @Test
    public void eachWaybillIsStoredAsAnArrivalAndADispatchWithTheirOwnCarSignsAndUploaded() throws Exception {
        ToPiecesDispatchSendInputItemActivity input = open(3, ToPiecesDispatchSendInputItemActivity.class).get();
        type(input, R.id.et_dj_car_sign_code, "CQ10000001");
        type(input, R.id.et_fj_car_sign_code, "CQ20000002");
        click(input.findViewById(R.id.btn_next));
        final ToPiecesDispatchSendScanActivity screen =
                launch(ToPiecesDispatchSendScanActivity.class, started(input, ToPiecesDispatchSendScanActivity.class)).get();

        scan(screen, "YT1000000000301");
        // Only the dispatch count is waited on; the arrival count is asserted right after, on the
        // expectation that both rows of a waybill are saved together.
        scanByCamera(screen, "7300000000302", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return stored(BizEnum.Gp_GiveOut).size() == 2;
            }
        });

        List<BizBean> dispatches = stored(BizEnum.Gp_GiveOut);
        List<BizBean> arrivals = stored(BizEnum.Gp_StoreIn);
        assertEquals(2, arrivals.size());
        assertEquals("YT1000000000301", dispatches.get(0).getMailno());
        // The dispatch row takes the et_fj_car_sign_code value and the arrival row takes the
        // et_dj_car_sign_code value.
        assertEquals("CQ20000002", dispatches.get(0).getSign_code());
        assertEquals("YT1000000000301", arrivals.get(0).getMailno());
        assertEquals("CQ10000001", arrivals.get(0).getSign_code());
        assertEquals("zto", arrivals.get(1).getExpcom());

        screen.finish();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return uploaded("gp_giveoff_out").size() == 2 && uploaded("gp_store_in").size() == 2;
            }
        });
    }
}
