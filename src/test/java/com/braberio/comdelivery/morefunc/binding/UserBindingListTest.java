/*
 * Exercises the carrier binding list and editor against a stub backend. The tests cover
 * downloading the branch's bindings into the local database and the list, logging an account in
 * with its carrier, saving a new binding on the backend and locally, and keeping a scanner
 * account's typed device details. Each test checks both what the screens show and what reached the
 * backend or the DAOs.
 */
package com.braberio.comdelivery.morefunc.binding;

import android.content.DialogInterface;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.dao.ExpComUserDao;
import com.braberio.comdelivery.dao.UserBindingDao;
import com.braberio.comdelivery.data.db.res.ExpComUserBean;
import com.braberio.comdelivery.data.db.res.UserBindingModel;
import com.braberio.comdelivery.network.exp.zto.request.AndroidDeviceInfo;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import stub.carriers.BestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UserBindingListTest extends BindingTestBase {

    @Test
    public void updateStoresTheBranchBindingsAndAnAccountLogsInWithItsCarrier() throws Exception {
        // A stub Best carrier server is registered under the bestex code. It issues the token that
        // the login below must store.
        BestServer best = carrier("bestex", new BestServer());
        // One backend binding row for a Best account, with sales_id 77 and a device code; the
        // carrier login later sends both back.
        JsonObject row = new JsonObject();
        row.addProperty("sales_id", "77");
        row.addProperty("o_id", "1001");
        row.addProperty("expcom_code", "bestex");
        row.addProperty("account_type", "");
        row.addProperty("salesman_code", BestServer.USER);
        row.addProperty("salesman_mobile", BestServer.MOBILE);
        row.addProperty("pwd_code", BestServer.PASSWORD);
        row.addProperty("site_number", BestServer.SITE);
        row.addProperty("device_code", "BEST-PDA-01");
        server.addRecord("bindings", row);

        final UserBindingActivity list = openList();
        // Nothing is stored locally before the update, so the list starts empty.
        assertEquals(0, adapter(list).getItemCount());
        click(list.findViewById(R.id.btn_update));
        // After the update the list holds three rows: this Best row plus two other bindings, which
        // the stored order below shows come first.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return adapter(list).getItemCount() == 3;
            }
        });
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        // The stored rows come back in the order 21000101, 57100201, then the Best account, which
        // is why the Best row is at index 2 in the list.
        List<UserBindingModel> stored = UserBindingDao.getInstance().queryAll();
        assertEquals("21000101 57100201 best001", stored.get(0).getSalesman_code() + " "
                + stored.get(1).getSalesman_code() + " " + stored.get(2).getSalesman_code());
        // A downloaded binding is shown as not logged in until its own login has run.
        assertEquals("该账号未登录", ((TextView) row(list, 2).findViewById(R.id.tv_login_status)).getText().toString());

        // the Best account's login, confirmed
        click(row(list, 2).findViewById(R.id.layout_login));
        // Tapping the login area asks for confirmation in an AlertDialog tagged prompt, and its
        // positive button starts the login.
        click(((AlertDialog) dialog(list, "prompt").getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.records("carrier_logins").size() == 1;
            }
        });
        // The logged-in user is looked up by carrier code, by an empty account type that matches
        // the downloaded row, and by the mobile.
        ExpComUserBean user = ExpComUserDao.getInstance().findUser("bestex", "", BestServer.MOBILE);
        assertTrue(user.isLogin());
        // The stored token must be the one BestServer handed out for this user.
        assertEquals(best.getLastToken(BestServer.USER, BestServer.TOKEN), user.getToken());
        JsonObject login = server.records("carrier_logins").get(0);
        // The backend's login record must carry the carrier code, device code and sales id that
        // were taken from the downloaded row.
        assertEquals("bestex BEST-PDA-01 77", login.get("expcom_code").getAsString() + " "
                + login.get("device_code").getAsString() + " " + login.get("sales_id").getAsString());
    }

    @Test
    public void aNewBindingNeedsItsSalesmanCodeAndIsThenSavedOnTheBackendAndHere() throws Exception {
        UserBindingActivity list = openList();
        click(list.findViewById(R.id.btn_add));
        UserBindingAddOrModifyActivity add = child(list, UserBindingAddOrModifyActivity.class, 136);

        click(add.findViewById(R.id.tv_expcom));
        // The carrier picker is a bottom sheet tagged expcom. Each visible company row is checked
        // and the STO row is tapped; if no row matches, nothing is tapped and the next assertion
        // fails.
        BottomSheetDialog sheet = (BottomSheetDialog) dialog(add, "expcom").getDialog();
        RecyclerView companies = sheet.findViewById(R.id.recycler_view);
        for (int i = 0; i < companies.getChildCount(); i++) {
            if ("申通快递".equals(((TextView) companies.getChildAt(i).findViewById(R.id.tvExpcomName)).getText().toString())) {
                click(companies.getChildAt(i));
            }
        }
        assertEquals("申通快递", ((TextView) add.findViewById(R.id.tv_expcom)).getText().toString());
        type(add, R.id.et_site_code, "610001");
        type(add, R.id.et_user_name, "孙八");
        type(add, R.id.et_device_code, "ST-DEV-9");

        // the salesman code left empty: nothing is sent
        int before = server.records("bindings").size();
        click(add.findViewById(R.id.btn_save));
        assertEquals("请输入业务员工号", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.records("bindings").size());

        // With the salesman code filled in, saving finishes the editor and stores the binding on
        // the backend under sto and 61000108, and in the local table.
        type(add, R.id.et_user_code, "61000108");
        click(add.findViewById(R.id.btn_save));
        awaitFinish(add);
        JsonObject sent = backendBinding("sto", "61000108");
        assertEquals("610001 孙八 ST-DEV-9", sent.get("site_number").getAsString() + " "
                + sent.get("salesman_name").getAsString() + " " + sent.get("device_code").getAsString());
        UserBindingModel here = UserBindingDao.getInstance().findByExpcomCode("sto");
        assertEquals("61000108 610001", here.getSalesman_code() + " " + here.getSite_number());

        // back on the list, which then loads the branch's bindings from the backend
        returnTo(list, add);
        final UserBindingActivity shown = list;
        // Both the adapter and the local table must reach three rows after the list reloads the
        // branch's bindings.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return adapter(shown).getItemCount() == 3 && UserBindingDao.getInstance().count2() == 3;
            }
        });
    }

    @Test
    public void aScannerAccountKeepsTheDeviceDetailsTypedForIt() throws Exception {
        // Opens a ZTO binding that already has a device value, then types a model, a MAC and an
        // Android version into the editor's extra fields.
        stored("zto", "ZTOPDA", "57100309", "13800000031", "zt8888", "57100", "ZT-PDA-7");
        UserBindingAddOrModifyActivity add = edit(openList(), 0);
        type(add, R.id.et_model, "PDA-X9");
        type(add, R.id.et_mac, "AA:BB:CC:00:11:22");
        type(add, R.id.et_AndroidVersion, "9");
        click(add.findViewById(R.id.btn_save));
        awaitFinish(add);
        // The three typed values must be stored on the local binding's AndroidDeviceInfo as
        // equipment, mac and edition, in that order.
        AndroidDeviceInfo device = UserBindingDao.getInstance().findByExpcomCode("zto").getDevice();
        assertEquals("PDA-X9 AA:BB:CC:00:11:22 9", device.getEquipment() + " " + device.getMac() + " " + device.getEdition());
    }
}
