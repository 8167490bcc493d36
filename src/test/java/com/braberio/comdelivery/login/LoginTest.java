/*
 * Logs in through LoginActivity using the test base's tryLogin and login helpers, and checks the
 * outcome. A wrong password gets an error toast, starts no screen and leaves the login status
 * false. The right password finishes the login screen, starts LoginDetailActivity, and stores the
 * session, user and branch data in AppSettings. The other tests check that the password field is
 * refilled on the next start only after a remembering login, and that each empty field gets its
 * own message.
 */
package com.braberio.comdelivery.login;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.app.AppTestBase;
import com.braberio.comdelivery.login.activity.LoginActivity;
import com.braberio.comdelivery.login.activity.LoginDetailActivity;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.library.widget.view.StdEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneOpensTheBranchScreen() throws Exception {
        final LoginActivity wrong = tryLogin("zhangsan", "nope", "GP001", true);
        // The server's answer comes back off the main thread, so the test waits for any toast
        // before reading it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertTrue(ShadowToast.getTextOfLatestToast().contains("用户名或密码错误"));
        // A refused login starts no screen.
        assertNull(shadowOf(wrong).getNextStartedActivity());
        assertFalse(AppSettings.getInstance().isLoginStatus());

        final LoginActivity right = tryLogin("zhangsan", "gp2024ok", "GP001", true);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The login screen finishing is the sign that the login went through.
                return right.isFinishing();
            }
        });
        assertEquals(LoginDetailActivity.class.getName(), shadowOf(right).getNextStartedActivity().getComponent().getClassName());
        AppSettings settings = AppSettings.getInstance();
        // The stored sid must be a session the server still knows.
        assertTrue(server.isSessionValid(settings.getSid()));
        assertEquals("zhangsan", settings.getUserCode());
        assertEquals("张三", settings.getUserName());
        assertEquals("城东共配中心", settings.getBranchName());
        assertEquals("120.50", settings.getBranchBalance());
        assertEquals("normal", settings.getBranchStatus());

        // the remembered password is filled in on the next start of the login screen
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // User code, password and org code all come back in the fields of a fresh login screen.
        assertEquals("zhangsan", ((StdEditText) again.findViewById(R.id.et_user_code)).getContent());
        assertEquals("gp2024ok", ((StdEditText) again.findViewById(R.id.et_password)).getContent());
        assertEquals("GP001", ((StdEditText) again.findViewById(R.id.et_org_code)).getContent());
    }

    @Test
    public void withoutRememberPasswordNoPasswordIsKept() throws Exception {
        // Unlike the first test's tryLogin call, this helper's login keeps no password, so the
        // field of the next login screen is empty.
        login("zhangsan", "gp2024ok", "GP001");
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("", ((StdEditText) again.findViewById(R.id.et_password)).getContent());
    }

    @Test
    public void loginRulesAskForCodePasswordAndOrgCode() {
        // An org code of only a space is refused like an empty one. Each attempt leaves one field
        // empty, so the latest toast is that field's message.
        LoginActivity login = tryLogin("zhangsan", "gp2024ok", " ", false);
        assertEquals("机构编码不能为空!", ShadowToast.getTextOfLatestToast());
        login = tryLogin("", "gp2024ok", "GP001", false);
        assertEquals("登陆账号不能为空!", ShadowToast.getTextOfLatestToast());
        login = tryLogin("zhangsan", "", "GP001", false);
        assertEquals("登陆密码不能为空!", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts starts a screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
