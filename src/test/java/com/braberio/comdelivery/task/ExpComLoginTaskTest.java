/*
 * Binds four carrier accounts against stub carrier servers, runs the login task with its
 * background work run inline, and checks what the callback reports and what was stored. Yunda and
 * ZTO are expected to log in. Best needs SMS verification because its server account sits on
 * another device, and YTO has never passed the SMS login. The message names only those last two.
 */
package com.braberio.comdelivery.task;

import android.app.Activity;

import com.braberio.comdelivery.dao.ExpComInterceptDao;
import com.braberio.comdelivery.dao.ExpComUserDao;
import com.braberio.comdelivery.network.exp.CarrierTest;
import com.braberio.comdelivery.network.exp.ExpComResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.Executor;

import stub.carriers.BestServer;
import stub.carriers.YundaServer;
import stub.carriers.ZtoServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ExpComLoginTaskTest extends CarrierTest {

    /**
     * Filled by the login callback, which runs only when the main looper is idled below.
     */
    private String message;
    private List<ExpComResult> results;

    @Test
    public void boundAccountsLogInAndTheCallbackNamesThoseThatNeedBinding() throws Exception {
        YundaServer yunda = carrier("yunda", new YundaServer());
        carrier("zto", new ZtoServer());
        BestServer best = carrier("bestex", new BestServer());
        // The intercept's two type strings come back joined as "拦截#退回" once the YBX login fetches
        // the intercept list (see the last assertion).
        yunda.addIntercept(YundaServer.SITE, "3100000000009", "拦截", "退回");
        // the Best account is bound to another device, so this one must be verified by SMS first
        best.getAccount(BestServer.USER).device = "another-device";
        bind("yunda", "YBX", YundaServer.USER, YundaServer.MOBILE, YundaServer.PASSWORD, YundaServer.SITE, "dev-1");
        bind("zto", "ZZT", ZtoServer.USER, ZtoServer.MOBILE, ZtoServer.PASSWORD, ZtoServer.SITE, "");
        bind("bestex", "BEST", BestServer.USER, BestServer.MOBILE, BestServer.PASSWORD, BestServer.SITE, "dev-1");
        // a YTO account that never passed the SMS login
        bind("yto", "YTOXZ", "01234567", "13800000001", "", "350009", "dev-1");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ExpComLoginTask(activity, new ExpComLoginTask.LoginCallback() {
            @Override
            public void onLoginFinished(String msg, List<ExpComResult> list) {
                message = msg;
                results = list;
            }
        }).executeOnExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        // Runs that queued main-thread work, which is where the callback sets message and results.
        ShadowLooper.idleMainLooper();

        assertNotNull(results);
        // There is one result per bound account, four in all, whether or not that account logged
        // in.
        assertEquals(4, results.size());
        // Only the two accounts that could not log in appear, Best before YTO, and each line ends
        // in a newline.
        assertEquals("百世账号:需要重新验证业务账号密码\n圆通账号:请到绑定界面重新绑定验证\n", message);
        assertTrue(ExpComUserDao.getInstance().findUser("yunda", "YBX", YundaServer.MOBILE).isLogin());
        assertTrue(ExpComUserDao.getInstance().findUser("zto", "ZZT", ZtoServer.MOBILE).isLogin());
        // The backend holds two login records, matching the two accounts asserted as logged in
        // just above.
        assertEquals(2, server.records("carrier_logins").size());
        // a YBX login brings the intercept list down
        assertEquals(1, new ExpComInterceptDao().count2());
        assertEquals("拦截#退回", new ExpComInterceptDao().queryAll().get(0).getInterceptType());
    }
}
