/*
 * Drives the branch screen shown after login (LoginDetailActivity), using real logins against the
 * test server. One test checks the branch name, code, balance and user shown for a normal branch,
 * and checks that the next button starts MainActivity. The other follows an arrear branch through
 * the recharge screen to the QR pay screen and checks the unpaid order the server recorded. It
 * then hands the recharge result back and checks that the branch data is fetched again and the
 * next button still refuses. Network work finishes off the main thread, so every asynchronous
 * check goes through waitFor.
 */
package com.braberio.comdelivery.login;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.app.AppTestBase;
import com.braberio.comdelivery.login.activity.BalanceRechargeQrPayActivity;
import com.braberio.comdelivery.login.activity.LoginDetailActivity;
import com.braberio.comdelivery.login.activity.OnLineBranchRechargeActivity;
import com.braberio.comdelivery.main.activity.MainActivity;
import com.braberio.comdelivery.settings.AppSettings;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BranchScreenTest extends AppTestBase {

    @Test
    public void theBranchScreenShowsBranchAndBalanceAndEntersTheMainScreen() throws Exception {
        // The intent from login(...) is passed to the activity, so the screen shows what that
        // login returned; setup() runs the create, start and resume steps.
        LoginDetailActivity detail = Robolectric.buildActivity(LoginDetailActivity.class, login("zhangsan", "gp2024ok", "GP001")).setup().get();
        assertEquals("城东共配中心", ((TextView) detail.findViewById(R.id.tvBranchName)).getText().toString());
        assertEquals("GP001", ((TextView) detail.findViewById(R.id.tvBranchCode)).getText().toString());
        // The balance is shown as a two-decimal string, as the login returned it.
        assertEquals("120.50", ((TextView) detail.findViewById(R.id.tvBranchBalance)).getText().toString());
        assertEquals("张三(zhangsan)", ((TextView) detail.findViewById(R.id.tvUser)).getText().toString());

        click(detail.findViewById(R.id.btn_next));
        // started gives the intent of a started activity of that class, or null when none was
        // started.
        assertTrue(started(detail, MainActivity.class) != null);
    }

    @Test
    public void anArrearBranchStaysBehindTheGateWhileItsRechargeIsUnpaid() throws Exception {
        final LoginDetailActivity detail = Robolectric.buildActivity(LoginDetailActivity.class, login("lisi", "gp2024ok", "GP002")).setup().get();
        click(detail.findViewById(R.id.btn_next));
        // While the branch status is arrear, the next button only shows this toast and starts
        // nothing.
        assertEquals("该机构欠费,请先充值!", ShadowToast.getTextOfLatestToast());
        assertNull(started(detail, MainActivity.class));

        // recharge: WeChat is not installed, so the order is paid by QR code
        click(detail.findViewById(R.id.btn_recharge));
        // The recharge screen is started for a result, so its request is kept: its intent is
        // handed back to receiveResult further down.
        final ShadowActivity.IntentForResult toRecharge = startedForResult(detail, OnLineBranchRechargeActivity.class);
        final OnLineBranchRechargeActivity recharge = Robolectric.buildActivity(OnLineBranchRechargeActivity.class, toRecharge.intent).setup().get();
        // The screen offers the whole-number amount "100", while the server's order below stores
        // it as "100.00".
        assertEquals("100", ((TextView) recharge.findViewById(R.id.tvPayMoney)).getText().toString());
        click(recharge.findViewById(R.id.btn_recharge));
        final Intent[] qrIntent = new Intent[1];
        // The QR screen starts only after the order call returns, so this polls for it. The intent
        // is passed out through a one-element array because the anonymous class can only read
        // final locals.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ShadowActivity.IntentForResult next = startedForResult(recharge, BalanceRechargeQrPayActivity.class);
                qrIntent[0] = next == null ? null : next.intent;
                return next != null;
            }
        });
        Intent toQr = qrIntent[0];
        assertTrue(toQr.getStringExtra("pay_url").startsWith("weixin://wxpay/bizpayurl?pr="));
        final BalanceRechargeQrPayActivity qr = Robolectric.buildActivity(BalanceRechargeQrPayActivity.class, toQr).setup().get();
        // The QR image is set asynchronously; a non-null drawable means it has been drawn.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) qr.findViewById(R.id.ivPayQrCode)).getDrawable() != null;
            }
        });
        List<JsonObject> orders = server.records("orders");
        assertEquals(1, orders.size());
        // The order stays NOTPAY because nothing in this test pays it.
        assertEquals("NOTPAY", orders.get(0).get("status").getAsString());
        assertEquals("100.00", orders.get(0).get("money").getAsString());

        // back on the branch screen the balance is asked again: the order is unpaid, the gate holds
        recharge.finish();
        // The sid is read before the result is delivered. The wait below ends once the stored sid
        // differs from it, which marks the refresh after the result as done.
        final String sid = AppSettings.getInstance().getSid();
        // The result is delivered with code 9 and an empty intent, in place of the finished
        // recharge screen.
        shadowOf(detail).receiveResult(toRecharge.intent, 9, new Intent());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !AppSettings.getInstance().getSid().equals(sid);
            }
        });
        // After the refresh the status is still arrear and the balance is 0.00, so the next press
        // is refused in the same way.
        assertEquals("arrear", AppSettings.getInstance().getBranchStatus());
        assertEquals("0.00", ((TextView) detail.findViewById(R.id.tvBranchBalance)).getText().toString());
        click(detail.findViewById(R.id.btn_next));
        assertEquals("该机构欠费,请先充值!", ShadowToast.getTextOfLatestToast());
        assertNull(started(detail, MainActivity.class));
    }
}
