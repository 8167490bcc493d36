package com.braberio.comdelivery.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.login.activity.LoginActivity;
import com.braberio.comdelivery.login.activity.LoginDetailActivity;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.util.DateUtils;
import com.braberio.library.widget.view.StdEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;
import java.util.concurrent.Callable;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as its manifest starts it (GpApplication), pointed at the backend stand-in on 127.0.0.1
 * as the operator does in ServerSettingActivity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected BackendServer server;
    private Thread.UncaughtExceptionHandler defaultHandler;

    @Before
    public void startBackend() throws Exception {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        server = new BackendServer();
        server.start();
        AppSettings settings = AppSettings.getInstance();
        settings.clearAll();
        settings.setServiceUrl(server.getBaseUrl());
    }

    @After
    public void stopBackend() {
        server.stop();
        // the crash handler installed by a start would end the test JVM on a stray exception
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        if (BaseApplication.getInstance().isRunning()) {
            BaseApplication.getInstance().getAppInitializer().onAppExit();
        }
    }

    /** Runs the main looper until the condition holds, while the app's background threads work. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((StdEditText) activity.findViewById(id)).setText(text);
    }

    /** Fills the login screen and presses login; returns the screen. */
    protected static LoginActivity tryLogin(String user, String password, String orgCode, boolean remember) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_user_code, user);
        type(login, R.id.et_password, password);
        type(login, R.id.et_org_code, orgCode);
        ((CheckBox) login.findViewById(R.id.cb_remember_password)).setChecked(remember);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** A real login through the login screen: the session it stores, and the branch screen it opens. */
    protected static Intent login(String user, String password, String orgCode) throws Exception {
        final LoginActivity login = tryLogin(user, password, orgCode, false);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginDetailActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The next activity started naming the class (the list is the application's: others are skipped). */
    protected static Intent started(Activity from, Class<?> cls) {
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /** The next activity started for a result naming the class (the list is the application's: others are skipped). */
    protected static ShadowActivity.IntentForResult startedForResult(Activity from, Class<?> cls) {
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(from).getNextStartedActivityForResult()) != null) {
            if (next.intent.getComponent() != null && cls.getName().equals(next.intent.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A scan stored as the scan screens store theirs, minutes ago. */
    protected static BizBean saveScan(String type, String mailno, String expcom, String uploadStatus, int minutesAgo) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.MINUTE, -minutesAgo);
        AppSettings settings = AppSettings.getInstance();
        BizBean bean = new BizBean();
        bean.setType(type);
        bean.setMailno(mailno);
        bean.setExpcom(expcom);
        bean.setUploadStatus(uploadStatus);
        bean.setExpComUploadStatus("N");
        bean.setTime(DateUtils.formatDateTime(time.getTime()));
        bean.setSaveDate(DateUtils.formatDate(time.getTime()));
        bean.setUser(settings.getUserCode());
        bean.setUser_id(settings.getUserId());
        bean.setSite(settings.getSite());
        bean.setOrg_type(settings.getOrgType());
        bean.setSid(settings.getSid());
        bean.setScan_from("pda");
        new BizDao().insert(bean);
        return bean;
    }
}
