/*
 * Each test saves a binding from the editor against a carrier server started by carrier(...) and
 * checks that the save opens that carrier's verification screen with request code 137. The code
 * the server issues is read back from it through codeSentTo, typed in and submitted, and the test
 * waits for the screen to finish. The tests then check what the server and the local database
 * hold: tokens, a new device code, a trusted device id, or the device and mobile kept. In three of
 * the four tests, returnTo hands the verification result back to the editor, which then finishes.
 */
package com.braberio.comdelivery.morefunc.binding;

import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.dao.ExpComUserDao;
import com.braberio.comdelivery.data.db.res.ExpComUserBean;
import com.braberio.comdelivery.data.db.res.UserBindingModel;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.library.widget.view.StdEditText;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import stub.carriers.BestServer;
import stub.carriers.YtoServer;
import stub.carriers.YundaServer;
import stub.carriers.ZtoServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A binding saved from the editor whose carrier login asks for a check: that carrier's screen. */
public class CarrierVerificationTest extends BindingTestBase {

    /**
     * Opens the company sheet and clicks each laid-out row whose name matches. A company that is
     * not among the laid-out children is never clicked, and nothing reports that.
     */
    private void chooseCompany(UserBindingAddOrModifyActivity add, String name) {
        click(add.findViewById(R.id.tv_expcom));
        RecyclerView companies = ((BottomSheetDialog) dialog(add, "expcom").getDialog()).findViewById(R.id.recycler_view);
        for (int i = 0; i < companies.getChildCount(); i++) {
            if (name.equals(((TextView) companies.getChildAt(i).findViewById(R.id.tvExpcomName)).getText().toString())) {
                click(companies.getChildAt(i));
            }
        }
    }

    /** Sends the code, reads it where the stand-in keeps it, types it and submits. */
    private void verify(final android.app.Activity screen, Callable<String> sentCode) throws Exception {
        // The code is read from the server twice: first by awaitNonNull while it waits, then once
        // more to type it in.
        click(screen.findViewById(R.id.btn_get_verification));
        awaitNonNull(sentCode);
        ((StdEditText) screen.findViewById(R.id.et_verification)).setText(sentCode.call());
        click(screen.findViewById(R.id.btn_submit));
        awaitFinish(screen);
    }

    /**
     * The callable returns the server's code for that mobile; it is null until a code is issued,
     * which is the condition awaitNonNull waits on.
     */
    private static Callable<String> codeSentTo(final stub.carriers.CarrierServer carrier, final String mobile) {
        return new Callable<String>() {
            @Override
            public String call() {
                return carrier.getIssuedCode(mobile);
            }
        };
    }

    @Test
    public void ytoXzLogsInWithAnSmsCodeOnceTheBindingIsSaved() throws Exception {
        YtoServer yto = carrier("yto", new YtoServer());
        UserBindingActivity list = openList();
        click(list.findViewById(R.id.btn_add));
        UserBindingAddOrModifyActivity add = child(list, UserBindingAddOrModifyActivity.class, 136);
        chooseCompany(add, "圆通速递");
        // the account types the login handed over for YTO
        click(add.findViewById(R.id.tv_exp_com_type));
        // The account types show in an AlertDialog list, and the test takes item 0.
        ListView types = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        types.performItemClick(types.getChildAt(0), 0, 0);
        assertEquals("圆通行者", ((TextView) add.findViewById(R.id.tv_exp_com_type)).getText().toString());
        type(add, R.id.et_user_code, YtoServer.USER);
        type(add, R.id.et_user_phone, YtoServer.MOBILE);
        type(add, R.id.et_site_code, YtoServer.ORG);
        type(add, R.id.et_device_code, "YT-PDA-7");
        // Saving writes the binding to the server before the verification screen starts, so the
        // account_type check below reads the server's row.
        click(add.findViewById(R.id.btn_save));

        // Every verification screen in these tests is started with request code 137.
        UserBindingYtoXzVerificationActivity sms = child(add, UserBindingYtoXzVerificationActivity.class, 137);
        assertEquals("YTOXZ", backendBinding("yto", YtoServer.USER).get("account_type").getAsString());
        verify(sms, codeSentTo(yto, YtoServer.MOBILE));
        // The verification screen hands the binding back under the "binding_back" extra.
        UserBindingModel back = shadowOf(sms).getResultIntent().getParcelableExtra("binding_back");
        assertEquals(YtoServer.USER, back.getSalesman_code());
        ExpComUserBean user = ExpComUserDao.getInstance().findUser("yto", "YTOXZ", YtoServer.MOBILE);
        // The locally stored tokens must equal the last ones the server issued for that user.
        assertEquals(yto.getLastToken(YtoServer.USER, YtoServer.PDA), user.getToken());
        assertEquals(yto.getLastToken(YtoServer.USER, YtoServer.REFRESH), user.getRefreshToken());

        returnTo(add, sms);
        awaitFinish(add);
    }

    @Test
    public void yundaBindsThisDeviceByPictureAndSmsAndTheNewDeviceCodeIsSaved() throws Exception {
        final YundaServer yunda = carrier("yunda", new YundaServer());
        // The server account starts with this device code; the later check requires the new code
        // to differ from it.
        yunda.getAccount(YundaServer.USER).device = "YBX000000000001";
        stored("yunda", "YBX", YundaServer.USER, YundaServer.MOBILE, YundaServer.PASSWORD, YundaServer.SITE, "OLD-DEV");
        UserBindingAddOrModifyActivity add = edit(openList(), 0);
        click(add.findViewById(R.id.btn_save));

        UserBindingYBXVerificationActivity bind = child(add, UserBindingYBXVerificationActivity.class, 137);
        click(bind.findViewById(R.id.btn_get_verification));
        // Asking for the code first opens the picture-code dialog tagged "verification". The SMS
        // code is issued only after its confirm button is pressed.
        final android.app.Dialog picture = dialog(bind, "verification").getDialog();
        awaitNonNull(new Callable<String>() {
            @Override
            public String call() {
                return yunda.getPictureCode(YundaServer.MOBILE);
            }
        });
        ((StdEditText) picture.findViewById(R.id.et_code)).setText(yunda.getPictureCode(YundaServer.MOBILE));
        click(picture.findViewById(R.id.tv_confirm));
        awaitNonNull(codeSentTo(yunda, YundaServer.MOBILE));
        ((StdEditText) bind.findViewById(R.id.et_verification)).setText(yunda.getIssuedCode(YundaServer.MOBILE));
        click(bind.findViewById(R.id.btn_submit));
        awaitFinish(bind);
        // After the submit, the server holds a new device code that still starts with YBX.
        final String device = yunda.getAccount(YundaServer.USER).device;
        assertTrue(device.startsWith("YBX") && !device.equals("YBX000000000001"));

        // the editor saves the device code Yunda bound
        returnTo(add, bind);
        awaitFinish(add);
        // Once the result is back, the editor writes the new device code both to the server's row
        // and to its own field.
        assertEquals(device, backendBinding("yunda", YundaServer.USER).get("device_code").getAsString());
        assertEquals(device, ((TextView) add.findViewById(R.id.et_device_code)).getText().toString());
    }

    @Test
    public void zztTrustsThisDeviceAfterAnSmsCode() throws Exception {
        ZtoServer zto = carrier("zto", new ZtoServer());
        // A different device is registered on the server account before the save.
        zto.getAccount(ZtoServer.USER).device = "another-phone";
        stored("zto", "ZZT", ZtoServer.USER, ZtoServer.MOBILE, ZtoServer.PASSWORD, ZtoServer.SITE, "");
        UserBindingAddOrModifyActivity add = edit(openList(), 0);
        click(add.findViewById(R.id.btn_save));

        UserBindingZZTNewVerificationActivity sms = child(add, UserBindingZZTNewVerificationActivity.class, 137);
        // The screen receives the ZZT device id from AppSettings as "binding_request_did". After
        // verify, the server's account holds that same id.
        assertEquals(AppSettings.getInstance().getZztDeviceUuid(), sms.getIntent().getStringExtra("binding_request_did"));
        verify(sms, codeSentTo(zto, ZtoServer.MOBILE));
        assertEquals(AppSettings.getInstance().getZztDeviceUuid(), zto.getAccount(ZtoServer.USER).device);
        returnTo(add, sms);
        // This is checked right after returnTo, without waiting, so the editor must finish while
        // the looper is idled.
        assertTrue(add.isFinishing());
    }

    @Test
    public void bestAddsThisDeviceAfterAnSmsCode() throws Exception {
        BestServer best = carrier("bestex", new BestServer());
        best.getAccount(BestServer.USER).device = "another-pda";
        // The binding has an empty account type and the device code "BEST-PDA-01".
        stored("bestex", "", BestServer.USER, BestServer.MOBILE, BestServer.PASSWORD, BestServer.SITE, "BEST-PDA-01");
        UserBindingAddOrModifyActivity add = edit(openList(), 0);
        click(add.findViewById(R.id.btn_save));

        UserBindingBestVerificationActivity sms = child(add, UserBindingBestVerificationActivity.class, 137);
        assertNotNull(best.getAccount(BestServer.USER));
        // The screen is handed a token that starts with BestServer.BIND.
        assertTrue(sms.getIntent().getStringExtra("binding_token").startsWith(BestServer.BIND));
        verify(sms, codeSentTo(best, BestServer.MOBILE));
        // After verify, the server's device becomes the binding's device code, replacing the one
        // set before the save.
        assertEquals("BEST-PDA-01", best.getAccount(BestServer.USER).device);
        JsonObject saved = backendBinding("bestex", BestServer.USER);
        // The server's binding row keeps the account's mobile.
        assertEquals(BestServer.MOBILE, saved.get("salesman_mobile").getAsString());
    }
}
