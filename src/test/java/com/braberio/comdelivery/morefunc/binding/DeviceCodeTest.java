/*
 * Drives the binding editor through its two ways of getting a device code, and through its help
 * link, against a stub backend that issues picture and SMS codes for each mobile number. A ZTO
 * binding goes to a screen that asks only for an SMS code and saves the binding on the backend
 * itself. A YTO binding goes to a screen where a picture code, typed in a dialog, unlocks the SMS;
 * the device code then comes back to the editor in the result intent. Two further tests cover the
 * picture dialog being closed early and the screen being off when the SMS is sent.
 */
package com.braberio.comdelivery.morefunc.binding;

import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.library.widget.view.StdEditText;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The editor's device code: through the backend by SMS, or by picture and SMS; and its help page. */
public class DeviceCodeTest extends BindingTestBase {

    /**
     * Polled by awaitNonNull: returns the SMS code the stub server has issued for this mobile. The
     * wait therefore ends once the app's request has reached the server, and the test then types
     * that same code.
     */
    private Callable<String> smsTo(final String mobile) {
        return new Callable<String>() {
            @Override
            public String call() {
                return server.getSmsCode(mobile);
            }
        };
    }

    /**
     * Same pattern for the picture code the server has issued for the mobile. It is polled before
     * the dialog is read, so the code exists when it is typed.
     */
    private Callable<String> captchaFor(final String mobile) {
        return new Callable<String>() {
            @Override
            public String call() {
                return server.getCaptcha(mobile);
            }
        };
    }

    /** The editor opens the picture-and-SMS screen for the device code. */
    private UserBindingGetDeviceActivity openGetDevice(UserBindingAddOrModifyActivity add) throws Exception {
        click(add.findViewById(R.id.btn_get_device_id));
        return child(add, UserBindingGetDeviceActivity.class, 138);
    }

    /**
     * Saves one YTO binding with an empty password and opens it in the editor as row 0 of the
     * list. The mobile 13800000019 is the key that the picture and SMS waits below poll on.
     */
    private UserBindingAddOrModifyActivity ytoEditor() throws Exception {
        stored("yto", "YTOXZ", "21000109", "13800000019", "", "571001", "");
        return edit(openList(), 0);
    }

    @Test
    public void ztoGetsItsDeviceCodeFromTheBackendBySmsAndBindsIt() throws Exception {
        // The argument order, as the assertions below confirm, is carrier code, account type,
        // salesman code, mobile, password and site number, then a last field that is left empty
        // here.
        stored("zto", "ZZT", "57100301", "13800000012", "zt8888", "57100", "");
        UserBindingAddOrModifyActivity add = edit(openList(), 0);
        click(add.findViewById(R.id.btn_get_device_id));

        // A ZTO binding opens the SMS-only verification screen rather than the picture-and-SMS
        // one.
        UserBindingZTOVerificationActivity sms = child(add, UserBindingZTOVerificationActivity.class, 137);
        click(sms.findViewById(R.id.btn_get_verification));
        // The code is read from the stub only after the app has asked for it, so typing it before
        // this wait would type nothing.
        awaitNonNull(smsTo("13800000012"));
        ((StdEditText) sms.findViewById(R.id.et_verification)).setText(server.getSmsCode("13800000012"));
        click(sms.findViewById(R.id.btn_submit));
        awaitFinish(sms);
        // The verification screen saves the binding on the backend by itself. The stored device
        // code carries a DV prefix, and the account type, site number and password are kept from
        // the editor.
        JsonObject saved = backendBinding("zto", "57100301");
        assertTrue(saved.get("device_code").getAsString().startsWith("DV"));
        assertEquals("ZZT 57100 zt8888", saved.get("account_type").getAsString() + " "
                + saved.get("site_number").getAsString() + " " + saved.get("pwd_code").getAsString());

        // Delivering the verification screen's result to the editor makes the editor finish as
        // well.
        returnTo(add, sms);
        assertTrue(add.isFinishing());
    }

    @Test
    public void aPictureCodeThenAnSmsCodeGiveTheDeviceCodeToTheEditor() throws Exception {
        UserBindingAddOrModifyActivity add = ytoEditor();
        UserBindingGetDeviceActivity get = openGetDevice(add);
        click(get.findViewById(R.id.btn_get_verification));
        awaitNonNull(captchaFor("13800000019"));
        // The get-verification tap first opens a picture-code dialog, found by its fragment tag
        // verification. Its code is typed once the server has issued it.
        Dialog picture = dialog(get, "verification").getDialog();
        ((StdEditText) picture.findViewById(R.id.et_code)).setText(server.getCaptcha("13800000019"));
        // Confirming the picture code makes the app request the SMS code for the same mobile.
        click(picture.findViewById(R.id.tv_confirm));
        awaitNonNull(smsTo("13800000019"));
        ((StdEditText) get.findViewById(R.id.et_verification)).setText(server.getSmsCode("13800000019"));
        click(get.findViewById(R.id.btn_submit));
        awaitFinish(get);

        // The device code travels back in the result intent's device_code extra. returnTo then
        // hands it to the editor, which must show it in its device code field.
        String code = shadowOf(get).getResultIntent().getStringExtra("device_code");
        assertTrue(code.startsWith("DV"));
        returnTo(add, get);
        assertEquals(code, ((TextView) add.findViewById(R.id.et_device_code)).getText().toString());
    }

    @Test
    public void aPictureDialogClosedBeforeItsImageComesLeavesTheScreenWorking() throws Exception {
        UserBindingGetDeviceActivity get = openGetDevice(ytoEditor());
        // Any exception that reaches the test thread's uncaught handler is stored here rather than
        // ending the run, so the test can assert that none happened.
        final Throwable[] crash = new Throwable[1];
        Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                crash[0] = throwable;
            }
        });
        // Plain performClick followed by executePendingTransactions shows the dialog at once, so
        // it can be dismissed before the picture code arrives.
        get.findViewById(R.id.btn_get_verification).performClick();
        get.getSupportFragmentManager().executePendingTransactions();
        dialog(get, "verification").dismiss();
        get.getSupportFragmentManager().executePendingTransactions();

        // The server has issued the picture code, but its response may still be on its way. The
        // 300 ms sleep lets it be posted, and idling the main looper then runs it while the dialog
        // is already gone.
        awaitNonNull(captchaFor("13800000019"));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Resetting the handler to null stops later uncaught exceptions on this thread from being
        // captured in the array.
        Thread.currentThread().setUncaughtExceptionHandler(null);
        assertNull(crash[0]);
        // A second tap must still open a fresh dialog that is showing, which proves the screen
        // kept working.
        click(get.findViewById(R.id.btn_get_verification));
        assertTrue(dialog(get, "verification").getDialog().isShowing());
    }

    @Test
    public void anSmsCodeSentWhileTheScreenIsOffClosesThePictureDialog() throws Exception {
        UserBindingGetDeviceActivity get = openGetDevice(ytoEditor());
        click(get.findViewById(R.id.btn_get_verification));
        awaitNonNull(captchaFor("13800000019"));
        Dialog picture = dialog(get, "verification").getDialog();
        ((StdEditText) picture.findViewById(R.id.et_code)).setText(server.getCaptcha("13800000019"));
        // The screen goes off after the picture code is typed but before it is confirmed, so the
        // SMS reply arrives while the screen is off.
        screenOff(get);
        click(picture.findViewById(R.id.tv_confirm));
        // Waits for any toast that mentions sending, then requires it to be the exact success
        // text. The picture dialog must also be gone, so dialog() finds nothing under its tag.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String toast = ShadowToast.getTextOfLatestToast();
                return toast != null && toast.contains("发送");
            }
        });
        assertEquals("短信发送成功", ShadowToast.getTextOfLatestToast());
        assertNull(dialog(get, "verification"));
    }

    @Test
    public void theHelpLinkOpensTheHelpPage() throws Exception {
        UserBindingActivity list = openList();
        click(list.findViewById(R.id.btn_add));
        UserBindingAddOrModifyActivity add = child(list, UserBindingAddOrModifyActivity.class, 136);
        click(add.findViewById(R.id.tv_get_device_imei));
        // The help link on a new binding's editor opens the help screen, whose WebView must have
        // loaded the help page.
        UserBindingHelpActivity help = next(add, UserBindingHelpActivity.class);
        assertEquals("http://helpdesk.example/help/tt_help.html",
                shadowOf((WebView) help.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
