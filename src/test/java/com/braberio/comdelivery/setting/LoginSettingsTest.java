/*
 * Opens the settings list from the login screen and walks four of its entries. clickEntry lays the
 * list out and clicks a row, which opens that entry's screen or, for a protected entry, a password
 * dialog that answerPassword fills in. The tests check four things: the server address is rejected
 * unless it ends in '/', switches write to the settings as they flip, and both the device-code
 * reset and the database copy open only after the right password.
 */
package com.braberio.comdelivery.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.widget.EditText;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.app.AppTestBase;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.comdelivery.dao.LoginDao;
import com.braberio.comdelivery.login.activity.LoginActivity;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.util.FileUtil;
import com.braberio.library.widget.view.StdEditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginSettingsTest extends AppTestBase {

    private LoginSettingActivity settings;

    @Before
    public void openFromTheLoginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.btn_login_setting));
        // started() returns the intent the login screen launched; building the activity from it
        // mirrors the real navigation.
        settings = Robolectric.buildActivity(LoginSettingActivity.class, started(login, LoginSettingActivity.class)).setup().get();
    }

    private void clickEntry(int position) {
        RecyclerView list = settings.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        // Without measure and layout the RecyclerView has no view holders, and the lookup by
        // position would return null.
        list.layout(0, 0, 480, 1600);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The password dialog of an entry behind it: type, confirm. */
    private void answerPassword(String password) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((StdEditText) shadowOf(dialog).getView()).setText(password);
        // In this dialog the negative button is the one that confirms the typed password.
        click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
    }

    @Test
    public void theServerAddressIsCheckedAndStored() {
        clickEntry(0);
        ServerSettingActivity server = Robolectric.buildActivity(ServerSettingActivity.class, started(settings, ServerSettingActivity.class)).setup().get();
        EditText url = server.findViewById(R.id.et_url);
        // The field starts with the address the app uses now, which is the stub server's.
        assertEquals(this.server.getBaseUrl(), url.getText().toString());

        // An address without the trailing slash, which must be refused.
        url.setText("http://127.0.0.1:8081/gp");
        click(server.findViewById(R.id.btn_modify));
        // Saving first asks for confirmation; its positive button submits the address.
        click(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("地址最后一个符号应为'/',请改正!", ShadowToast.getTextOfLatestToast());
        // The refused address leaves the stored one unchanged.
        assertEquals(this.server.getBaseUrl(), AppSettings.getInstance().getServiceUrl());

        url.setText("http://127.0.0.1:8081/gp/");
        click(server.findViewById(R.id.btn_modify));
        click(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // An address ending in '/' is stored exactly as typed, and the screen closes.
        assertEquals("http://127.0.0.1:8081/gp/", AppSettings.getInstance().getServiceUrl());
        assertTrue(server.isFinishing());
    }

    @Test
    public void switchesAreStoredAsTheyFlip() {
        clickEntry(2);
        SwitchSettingActivity switches = Robolectric.buildActivity(SwitchSettingActivity.class, started(settings, SwitchSettingActivity.class)).setup().get();
        // One click must leave PDA mode on in the app's settings.
        click(switches.findViewById(R.id.switch_pda_mode));
        assertTrue(AppSettings.getInstance().isPdaMode());
        SwitchCompat softInput = switches.findViewById(R.id.switch_soft_input);
        // The soft-input flag lives in the library's AppSettings, not the app's; reading its
        // current value first lets the check hold from either start state.
        boolean before = com.braberio.library.settings.AppSettings.getInstance().isSoftInputModeSwitch();
        assertEquals(before, softInput.isChecked());
        click(softInput);
        assertEquals(!before, com.braberio.library.settings.AppSettings.getInstance().isSoftInputModeSwitch());
        SwitchCompat dispatchPic = switches.findViewById(R.id.switch_dispatch_pic);
        assertTrue(dispatchPic.isChecked()); // the dispatch screens' photo setting, on until changed
        click(dispatchPic);
        // The photo switch writes the isDispatchPic1 setting.
        assertFalse(AppSettings.getInstance().isDispatchPic1());
    }

    @Test
    public void theDeviceCodeResetIsBehindItsPassword() {
        clickEntry(6);
        answerPassword("123456");
        // A wrong password shows the error toast and starts nothing.
        assertEquals("密码错误!", ShadowToast.getTextOfLatestToast());
        // A null intent means the reset screen was never started.
        assertNull(started(settings, ResetDeviceCodeActivity.class));

        clickEntry(6);
        // The right password starts the reset screen, which is built from that intent.
        answerPassword("159357");
        Intent toReset = started(settings, ResetDeviceCodeActivity.class);
        ResetDeviceCodeActivity reset = Robolectric.buildActivity(ResetDeviceCodeActivity.class, toReset).setup().get();
        // Selects the option under which the typed code is saved below.
        click(reset.findViewById(R.id.rb_edit_get));
        ((StdEditText) reset.findViewById(R.id.et_device_code)).setText("GPDEV0000000001");
        click(reset.findViewById(R.id.btn_save));
        assertEquals("GPDEV0000000001", AppSettings.getInstance().getDeviceId());
        // The saved code goes into the settings and also into the shown code view before the
        // screen finishes.
        assertEquals("GPDEV0000000001", ((TextView) reset.findViewById(R.id.create_device_code)).getText().toString());
        assertTrue(reset.isFinishing());
    }

    @Test
    public void theDatabaseCopyIsBehindThePasswordToo() throws Exception {
        final File copy = new File(BaseApplication.CACHE_DIR, "biz_db.db");
        // Deleting any earlier copy stops a leftover file from passing the existence check.
        copy.delete();
        new BizDao().countPending();
        // Touching both DAOs opens their databases, so the files exist to be copied.
        LoginDao.getInstance().queryAll();
        clickEntry(4);
        answerPassword("159357");
        // The copy runs off the main thread; its success toast is the signal that it finished.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "数据库复制成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        File original = new File(settings.getFilesDir().getParent(), "databases/biz_db.db");
        assertTrue(copy.exists());
        // Equal lengths are the check that the copy is the whole database file.
        assertEquals(original.length(), copy.length());
        assertTrue(FileUtil.exists(BaseApplication.CACHE_DIR + "res_db.db"));
        // Drains the remaining main-looper work before teardown.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
