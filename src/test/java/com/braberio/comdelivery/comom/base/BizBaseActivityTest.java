/*
 * Exercises the save path of BizBaseActivity through a small 到件 subclass. createBizBean builds a
 * record for a company. checkDuplicateAndSave stores it once per waybill and company, adds a row
 * to the adapter and, when auto upload is on, posts an UploadEvent on the default EventBus. Before
 * saving, checkMailnoRegex, isMailnoValid and showPayConfirmDialog gate the number. Each test
 * first initialises DBFlow on the library test application, loads the sounds and registers the
 * event watcher, and only then builds the screen.
 */
package com.braberio.comdelivery.comom.base;

import android.os.Bundle;
import android.os.Looper;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.comom.event.UploadEvent;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.network.upload.UploadMode;
import com.braberio.comdelivery.helper.SoundPlayer;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.library.widget.view.AlertDialogFragment;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.braberio.library.LibraryTestApplication.class)
public class BizBaseActivityTest {

    /** A 到件 screen with the record list the base screen fills. */
    public static class StoreInScreen extends BizBaseActivity {
        /**
         * Gp_StoreIn is the business type that the posted UploadEvent carries back, as the upload
         * test asserts.
         */
        @Override
        protected BizEnum getBizType() {
            return BizEnum.Gp_StoreIn;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The list gets the id R.id.recyclerView and becomes the content view before
            // initRecyclerView runs, and the adapter built there is the one the tests count.
            RecyclerView list = new RecyclerView(this);
            list.setId(R.id.recyclerView);
            setContentView(list);
            initRecyclerView();
        }
    }

    /**
     * Keeps every UploadEvent posted on the default bus, in order, so a test can check how many
     * were posted and their mode and business types.
     */
    public static class UploadWatcher {
        final List<UploadEvent> events = new ArrayList<>();

        @Subscribe
        public void onUpload(UploadEvent event) {
            events.add(event);
        }
    }

    private final UploadWatcher watcher = new UploadWatcher();
    private StoreInScreen screen;

    @Before
    public void setUp() {
        // DBFlow has to be initialised on the running application before the screen stores or
        // looks up records.
        FlowManager.init(RuntimeEnvironment.getApplication());
        // the app loads its sounds at start
        SoundPlayer.getInstance().loadAllSounds();
        // The watcher is registered before the screen is built, so no event posted while the
        // screen starts is missed.
        EventBus.getDefault().register(watcher);
        screen = Robolectric.buildActivity(StoreInScreen.class).setup().get();
    }

    @After
    public void tearDown() {
        // The default bus outlives each test, so without this the watcher of one test would keep
        // collecting events from the next.
        EventBus.getDefault().unregister(watcher);
    }

    /**
     * An empty pattern stands for none: the pattern test shows that a company with an empty
     * waybill pattern accepts any number.
     */
    private static ExpcomBean company(String code, String mailnoRegex, String payRegex) {
        ExpcomBean bean = new ExpcomBean();
        bean.setCode(code);
        bean.setName(code);
        bean.setMailno_regx(mailnoRegex);
        bean.setMailno_arrpay_regx(payRegex);
        return bean;
    }

    private BizBean scan(String mailno, ExpcomBean company) {
        // All fields except the waybill number come from the screen's createBizBean for that
        // company.
        BizBean bean = screen.createBizBean(company);
        bean.setMailno(mailno);
        return bean;
    }

    @Test
    public void aSavedScanIsListedAndUploaded() {
        assertTrue(screen.checkDuplicateAndSave(scan("YT1000000000001", company("yto", "", ""))));

        // One saved scan gives one row and one AutoUpload event naming only Gp_StoreIn.
        assertEquals(1, screen.adapter.getItemCount());
        assertEquals(1, watcher.events.size());
        assertEquals(UploadMode.AutoUpload, watcher.events.get(0).getMode());
        assertArrayEquals(new BizEnum[]{BizEnum.Gp_StoreIn}, watcher.events.get(0).getBizEnums());
    }

    @Test
    public void withAutoUploadOffASavedScanWaitsForTheUser() {
        // With auto upload off, the save still succeeds but posts no UploadEvent.
        AppSettings.getInstance().setAutoUpload(false);

        assertTrue(screen.checkDuplicateAndSave(scan("YT1000000000001", company("yto", "", ""))));

        assertTrue(watcher.events.isEmpty());
    }

    @Test
    public void theSameWaybillOfTheSameCompanyIsSavedOnce() {
        ExpcomBean yto = company("yto", "", "");
        assertTrue(screen.checkDuplicateAndSave(scan("YT1000000000001", yto)));

        // The second save of the same number for the same company returns false and adds no row.
        assertFalse(screen.checkDuplicateAndSave(scan("YT1000000000001", yto)));
        assertTrue(screen.isDuplicateRecord("YT1000000000001", "yto"));
        // another company's waybill of the same number is a scan of its own
        assertFalse(screen.isDuplicateRecord("YT1000000000001", "zto"));
        // The same number under a different company code is saved as well, so the list holds two
        // rows.
        assertTrue(screen.checkDuplicateAndSave(scan("YT1000000000001", company("zto", "", ""))));
        assertEquals(2, screen.adapter.getItemCount());
    }

    @Test
    public void aWaybillMustFitTheCompanyPatternAndTheConfiguredOne() {
        ExpcomBean yto = company("yto", "^YT\\d{13}$", "");
        assertTrue(screen.checkMailnoRegex("YT1000000000001", yto));
        assertFalse(screen.checkMailnoRegex("YT100", yto));
        // a company without a pattern takes any number
        assertTrue(screen.checkMailnoRegex("YT100", company("jt", "", "")));

        // The configured pattern accepts 10 to 20 word characters. YT1000000000001 has 15 and
        // passes. YT-1 fails because of its hyphen and length. LP00000000001 has 13 and fits the
        // pattern, yet isMailnoValid still rejects it, so that method checks more than this
        // pattern.
        AppSettings.getInstance().setMailnoPattern("^\\w{10,20}$");
        assertTrue(screen.isMailnoValid("YT1000000000001"));
        assertFalse(screen.isMailnoValid("YT-1"));
        assertFalse(screen.isMailnoValid("LP00000000001"));
    }

    @Test
    public void aPayOnDeliveryWaybillAsksBeforeItIsSaved() {
        ExpcomBean zto = company("zto", "", "^77\\d{10}$");
        final List<Boolean> answers = new ArrayList<>();
        AlertDialogFragment.Callback callback = new AlertDialogFragment.Callback() {
            @Override
            public void onResult(boolean confirmed) {
                answers.add(confirmed);
            }
        };

        // The pay pattern ^77\d{10}$ rejects the YT number, so no dialog opens and the call
        // returns false. 773000000003 is 77 followed by 10 digits, so the question is shown and
        // the call returns true.
        assertFalse(screen.showPayConfirmDialog("YT1000000000001", zto, callback));
        assertTrue(screen.showPayConfirmDialog("773000000003", zto, callback));
        // Idling runs the pending fragment transaction, so the dialog can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals("该件为到付件或代收货款件，是否保存", dialog.getArguments().getString("message"));
        // The screen stays in processing state while the question is open.
        assertTrue(screen.isProcessingState());

        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling delivers the button press, so the callback runs once with true.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        assertTrue(answers.get(0));
    }
}
