/*
 * Checks the dispatch helper's 当日派件 screens against a backend seeded with today's dispatches.
 * Before each test, todaysDispatches adds seven dispatch rows and one earlier sign scan, fires the
 * goods download broadcast and waits until an intercept message is stored. today() opens the
 * helper, lays out its window so the pager's first page has a view, and waits until the total tile
 * shows 8. It also stores the helper in a field that both tests use to find the screens it
 * started. The first test reads the tiles, the per-company statistics, a go-back scan, the manual
 * upload and a failed refresh. The second test batch-signs ticked YTO rows with a picked signer.
 */
package com.braberio.comdelivery.sign.helper;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.comdelivery.dao.ExpressMsgDao;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.data.db.res.DispatchHelperBean;
import com.braberio.comdelivery.home.HomeTestBase;
import com.braberio.comdelivery.home.sign.SelectSignerActivity;
import com.braberio.comdelivery.receiver.GpBroadcastReceiver;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.comdelivery.sign.helper.activity.DispatchHelperActivity;
import com.braberio.comdelivery.sign.helper.activity.DispatchHelperBatchSignActivity;
import com.braberio.comdelivery.sign.helper.activity.DispatchHelperGoBackActivity;
import com.braberio.comdelivery.sign.helper.activity.DispatchHelperStatisticsActivity;
import com.braberio.comdelivery.sign.helper.adapter.TabPagerAdapter;
import com.braberio.library.util.DateUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class TodayDispatchTest extends HomeTestBase {

    /**
     * Every row belongs to branch GP001 and gets today's date at a fixed morning time, so it
     * counts as today's whenever the test runs; the courier value decides whether it counts as the
     * branch's own.
     */
    private static JsonObject dispatched(String mailno, String expcom, String courier) {
        JsonObject row = new JsonObject();
        row.addProperty("mailno", mailno);
        row.addProperty("expcom", expcom);
        row.addProperty("branch", "GP001");
        row.addProperty("relate_dispatch_id", courier);
        row.addProperty("time_insert", DateUtils.getCurrentDate() + " 08:00:00");
        return row;
    }

    /** Today's dispatches of the branch on the backend, and the intercept messages of the goods alarm. */
    @Before
    public void todaysDispatches() throws Exception {
        // besides the seed's YT1000000000003, unsigned
        server.addRecord("dispatch_list", dispatched("YT1000000000011", "yto", "2001")); // unsigned
        server.addRecord("dispatch_list", dispatched("7300000000008", "zto", "2001"));   // unsigned
        server.addRecord("dispatch_list", dispatched("YT9000000000005", "yto", "2001")); // pay on delivery by its number
        server.addRecord("dispatch_list", dispatched("YT1000000000010", "yto", "2001")); // accurate (intercept)
        server.addRecord("dispatch_list", dispatched("773000000003", "zto", "2001"));    // collect (intercept)
        server.addRecord("dispatch_list", dispatched("YT1000000000007", "yto", "-1"));   // not the branch's courier
        server.addRecord("dispatch_list", dispatched("7300000000006", "zto", "2001"));   // signed:
        // This scan record marks 7300000000006 as already signed on the backend, which makes the
        // sign tile 1.
        JsonObject signed = new JsonObject();
        signed.addProperty("type", "gp_sign_sales");
        signed.addProperty("mailno", "7300000000006");
        signed.addProperty("expcom", "zto");
        server.addRecord("scans", signed);
        // The receiver is called directly with the goods download action. Waiting for the
        // intercept message of 773000000003 means the download has finished before a test opens
        // the dashboard.
        new GpBroadcastReceiver().onReceive(main, new Intent("com.braberio.comdelivery.download.goods"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ExpressMsgDao.getInstance().getLatestType("773000000003").isEmpty();
            }
        });
    }

    /**
     * Set by today(); both tests need it to find the screens the dashboard started.
     */
    private DispatchHelperActivity helper;

    /** Today's dashboard, the first tab of 当日派件, once its counts are shown. */
    private View today() throws Exception {
        helper = open(6, DispatchHelperActivity.class).get();
        View decor = helper.getWindow().getDecorView();
        // Measures and lays out the whole window at exactly 480 by 1600, so the pager lays out and
        // its first page fragment has a view to return.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 1600);
        idle();
        ViewPager pager = helper.findViewById(R.id.viewPager);
        final View dashboard = ((TabPagerAdapter) pager.getAdapter()).getItem(0).getView();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // 8 is the seed's YT1000000000003 plus the seven rows added before each test.
                return "8".equals(tile(dashboard, R.id.tv_dispatch_total));
            }
        });
        return dashboard;
    }

    private static String tile(View dashboard, int id) {
        return ((TextView) dashboard.findViewById(id)).getText().toString();
    }

    @Test
    public void theDayIsDownloadedCountedPerTileAndItsScreensAndUploadStartFromTheDashboard() throws Exception {
        AppSettings.getInstance().setAutoUpload(false); // only the dashboard's upload sends
        View dashboard = today();
        // The tiles split the 8: one signed (7300000000006), three unsigned (YT1000000000003,
        // YT1000000000011, 7300000000008), and one each for pay on delivery, accurate, collect and
        // the other courier, so 1+3+1+1+1+1 = 8.
        assertEquals("1", tile(dashboard, R.id.tv_sign_count));
        assertEquals("3", tile(dashboard, R.id.tv_unsign_count));
        assertEquals("1", tile(dashboard, R.id.tv_receiver_pay_count));
        assertEquals("1", tile(dashboard, R.id.tv_accurate_count));
        assertEquals("1", tile(dashboard, R.id.tv_collect_count));
        assertEquals("1", tile(dashboard, R.id.tv_branch_count));

        // per company: all, signed, unsigned
        click(dashboard.findViewById(R.id.llDispatchTotal));
        Intent intent = started(helper, DispatchHelperStatisticsActivity.class);
        // The statistics screen gets the day as DateEnum.today under "intent_date_dispatch"; the
        // go-back screen gets it the same way below.
        assertSame(DateEnum.today, intent.getSerializableExtra("intent_date_dispatch"));
        DispatchHelperStatisticsActivity statistics = launch(DispatchHelperStatisticsActivity.class, intent).get();
        final RecyclerView companies = statistics.findViewById(R.id.recyclerView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return companies.getAdapter().getItemCount() == 2;
            }
        });
        assertEquals("8", ((TextView) statistics.findViewById(R.id.tv_statistics_total)).getText().toString());
        for (int i = 0; i < 2; i++) {
            View row = row(companies, i);
            String counts = ((TextView) row.findViewById(R.id.tv_total)).getText() + "/"
                    + ((TextView) row.findViewById(R.id.tv_sign_count)).getText() + "/"
                    + ((TextView) row.findViewById(R.id.tv_unsign_count)).getText();
            String company = ((TextView) row.findViewById(R.id.tv_expcom)).getText().toString();
            // YTO has five rows (…03, …11, …05, …10, …07) and none is signed; ZTO has three with
            // 7300000000006 signed, so 3/1/2. The company name is the failure message.
            assertEquals(company, company.equals("圆通速递") ? "5/0/5" : "3/1/2", counts);
        }

        // the go-back scan of the day
        click(dashboard.findViewById(R.id.llGoBackScan));
        intent = started(helper, DispatchHelperGoBackActivity.class);
        assertSame(DateEnum.today, intent.getSerializableExtra("intent_date_dispatch"));
        DispatchHelperGoBackActivity goBack = launch(DispatchHelperGoBackActivity.class, intent).get();
        // The go-back scan saves a Gp_GoBackIn record for today; nothing is uploaded yet because
        // auto upload is off.
        scan(goBack, R.id.et_barcode, "YT1000000000003");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return new BizDao().listTodayByType(BizEnum.Gp_GoBackIn.getScanType()).size() == 1;
            }
        });
        // Closed before the dashboard is used again.
        goBack.finish();

        // This click is what sends the go-back record, which the check below reads on the server.
        click(dashboard.findViewById(R.id.llUnUploadData));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return uploaded("gp_goback_in").size() == 1;
            }
        });

        // a refresh that cannot reach the backend shows nothing for every tile
        server.stop();
        click(dashboard.findViewById(R.id.tvRefreshData));
        // A final copy of dashboard for the anonymous Callable to capture.
        final View shown = dashboard;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "0".equals(tile(shown, R.id.tv_dispatch_total));
            }
        });
        assertEquals("0", tile(dashboard, R.id.tv_accurate_count));
        assertEquals("0", tile(dashboard, R.id.tv_change_dispatch_count));
    }

    @Test
    public void theTickedRowsOfTheChosenCompanyAreSignedByThePickedSignerAndUploaded() throws Exception {
        View dashboard = today();
        // The unsigned tile starts the batch sign screen, which is built from that started intent
        // below.
        click(dashboard.findViewById(R.id.llUnsign));
        final ActivityController<DispatchHelperBatchSignActivity> controller =
                launch(DispatchHelperBatchSignActivity.class, started(helper, DispatchHelperBatchSignActivity.class));
        final DispatchHelperBatchSignActivity screen = controller.get();
        final TextView unsigned = screen.findViewById(R.id.tv_unsign_count);
        final TextView canSign = screen.findViewById(R.id.tv_can_sign_exp_com);
        // The companies with unsigned waybills load after setup; seeing 中通快递 among them shows the
        // load has finished.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return canSign.getText().toString().contains("中通快递");
            }
        });

        // the company: YTO, in the popup of the companies with unsigned waybills
        click(screen.findViewById(R.id.tvSort));
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        // Walks the popup entries until one has expcom yto, then clicks that index.
        int yto = 0;
        while (!"yto".equals(((DispatchHelperBean) popup.getListView().getAdapter().getItem(yto)).getExpcom())) yto++;
        popup.performItemClick(yto);
        idle();
        assertEquals("圆通速递", ((TextView) screen.findViewById(R.id.tvSort)).getText().toString());
        // Waits for the YTO list's unsigned count before ticking rows, so the rows below are YTO
        // ones.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "2".equals(unsigned.getText().toString());
            }
        });
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        click(row(rows, 0).findViewById(R.id.checkbox));
        click(row(rows, 1).findViewById(R.id.checkbox));
        assertEquals("2", ((TextView) screen.findViewById(R.id.tv_select_count)).getText().toString());

        // The batch sign handler is called directly. Confirming the "signer" dialog asks for a
        // signer through SelectSignerActivity for a result.
        screen.onBatchSignClick(screen.findViewById(R.id.recyclerView));
        confirm(screen, "signer");
        ShadowActivity.IntentForResult request = startedForResult(screen, SelectSignerActivity.class);
        // Between cover and uncover the picker runs over the batch screen. uncover is given the
        // original request intent and the picker, so the pick can come back to the batch screen.
        cover(controller);
        final SelectSignerActivity picker = launch(SelectSignerActivity.class, request.intent).get();
        final RecyclerView signers = picker.findViewById(R.id.recyclerView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return signers.getAdapter().getItemCount() > 0;
            }
        });
        click(row(signers, 0));
        uncover(controller, request.intent, picker);

        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two batch-signed rows plus the one signed before seeding: 2 + 1 = 3.
                return uploaded("gp_sign_sales").size() == 3; // with the one signed before
            }
        });
        // The two rows signed here are the only local Gp_Sign records today; each carries the
        // first signer of the picker and the yto company.
        List<BizBean> signedHere = new BizDao().listTodayByType(BizEnum.Gp_Sign.getScanType());
        assertEquals(2, signedHere.size());
        assertEquals("本人签收", signedHere.get(0).getSigner());
        assertEquals("yto", signedHere.get(1).getExpcom());
        // Both ticked rows were the YTO list's two unsigned ones, so its count drops from 2 to 0.
        assertEquals("0", unsigned.getText().toString());
    }
}
