/*
 * Covers the password change screen reached from the more page. Mismatched entries are refused
 * with a toast and leave the backend password alone. Matching entries set the password on the
 * backend and in AppSettings, after which the screen finishes and starts login.
 */
package com.braberio.comdelivery.morefunc.func;

import android.view.KeyEvent;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.login.activity.LoginActivity;
import com.braberio.comdelivery.morefunc.setting.MorePageTestBase;
import com.braberio.comdelivery.settings.AppSettings;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

public class ModifyUserPasswdTest extends MorePageTestBase {

    @Test
    public void theNewPasswordIsSetOnTheBackendAndLoginComesBack() throws Exception {
        final ModifyUserPasswdActivity screen = openFromMorePage(KeyEvent.KEYCODE_5, ModifyUserPasswdActivity.class);

        type(screen, R.id.et_new_pwd, "newpass88");
        type(screen, R.id.et_new_pwd_again, "newpass89");
        // A mismatch shows the toast and keeps the stub's password for zhangsan at its seed value.
        click(screen.findViewById(R.id.btn_modify));
        assertTrue(ShadowToast.showedToast("前后两次密码输入不正确,请重新输入!"));
        assertEquals("gp2024ok", server.getPassword("zhangsan"));

        type(screen, R.id.et_new_pwd_again, "newpass88");
        click(screen.findViewById(R.id.btn_modify));
        // The screen must finish and must have started LoginActivity.
        waitFor(screen::isFinishing);
        assertEquals("newpass88", server.getPassword("zhangsan"));
        assertEquals("newpass88", AppSettings.getInstance().getUserPasswd());
        assertNotNull(started(screen, LoginActivity.class));
    }
}
