/*
 * Helpers for the binding tests reached from the More page. carrier(...) starts a carrier server
 * and points that carrier's host setting at it; the server is stopped again after each test.
 * stored(...) puts a binding in the local database, and openList waits until the list's adapter
 * holds as many rows as the database. child(...) waits for a screen started for a result, checks
 * its request code and builds it. It records the screen's request and controller in two maps that
 * screenOff and returnTo read, so those two work only on screens obtained through child.
 */
package com.braberio.comdelivery.morefunc.binding;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.dao.UserBindingDao;
import com.braberio.comdelivery.data.db.res.UserBindingModel;
import com.braberio.comdelivery.morefunc.MorePageTestBase;
import com.braberio.comdelivery.settings.AppSettings;
import com.google.gson.JsonObject;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stub.carriers.CarrierServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The binding list as the More page opens it (digit key 6), with carrier stand-ins started on
 * demand and the carrier host setting pointed at them.
 */
public abstract class BindingTestBase extends MorePageTestBase {

    /**
     * Every started server is kept here so stopCarriers can stop it after each test, whether the
     * test passed or failed.
     */
    private final List<CarrierServer> carriers = new ArrayList<>();

    @After
    public void stopCarriers() {
        for (CarrierServer carrier : carriers) carrier.stop();
    }

    /**
     * The server is started before its base URL is read, and that URL is stored as the host for
     * the given carrier code.
     */
    protected <T extends CarrierServer> T carrier(String expcomCode, T carrier) throws Exception {
        carrier.start();
        carriers.add(carrier);
        AppSettings.getInstance().setExpComHost(expcomCode, carrier.getBaseUrl());
        return carrier;
    }

    /** A binding kept on this device, as the list's update stores them. */
    protected static UserBindingModel stored(String expcom, String type, String code, String mobile, String pwd, String site, String device) {
        UserBindingModel b = new UserBindingModel();
        b.setExpcom_code(expcom);
        b.setAccount_type(type);
        b.setSalesman_code(code);
        b.setSalesman_name("测试员");
        b.setSalesman_mobile(mobile);
        b.setPwd_code(pwd);
        b.setSite_number(site);
        b.setDevice_code(device);
        b.setO_id(AppSettings.getInstance().getSite());
        // The row is inserted before openList, so the wait there counts it.
        UserBindingDao.getInstance().insert(b);
        return b;
    }

    protected UserBindingActivity openList() throws Exception {
        final UserBindingActivity list = openFromMorePage(KeyEvent.KEYCODE_6, UserBindingActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list loads asynchronously; the wait ends when the adapter's item count
                // equals the database's count2().
                return adapter(list).getItemCount() == UserBindingDao.getInstance().count2();
            }
        });
        return list;
    }

    protected static RecyclerView.Adapter adapter(UserBindingActivity list) {
        return ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter();
    }

    /** The row of the list at that position, laid out. */
    protected static View row(UserBindingActivity list, int position) {
        RecyclerView view = list.findViewById(R.id.recyclerView);
        // The list is measured and laid out at a fixed 1080×5000 so its child views exist. The
        // position is a child index, which matches the adapter position only while no rows have
        // scrolled off.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 5000);
        return view.getChildAt(position);
    }

    /** The editor as the list's edit button opens it for the binding at that position. */
    protected UserBindingAddOrModifyActivity edit(UserBindingActivity list, int position) throws Exception {
        click(row(list, position).findViewById(R.id.btn_edit));
        // The edit button starts the editor with request code 136, the same code the add button
        // uses.
        return child(list, UserBindingAddOrModifyActivity.class, 136);
    }

    /** The screen of that class the given one started (or starts, once its work is done) for a result. */
    protected <T extends Activity> T child(final Activity from, final Class<T> cls, int requestCode) throws Exception {
        final ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The assignment inside the check keeps the found request so it can be used after
                // the wait.
                return (next[0] = startedForResult(from, cls)) != null;
            }
        });
        // A wrong request code fails the test here, before the screen is built.
        assertEquals(requestCode, next[0].requestCode);
        ActivityController<T> controller = Robolectric.buildActivity(cls, next[0].intent).setup();
        T screen = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // Both maps are keyed by the screen instance, so later lookups need the very object
        // returned here.
        requests.put(screen, next[0]);
        controllers.put(screen, controller);
        return screen;
    }

    private final Map<Activity, ShadowActivity.IntentForResult> requests = new HashMap<>();
    private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    /** The screen stops, as when the device's screen goes off. */
    protected void screenOff(Activity screen) {
        // The calls follow lifecycle order: pause first, then stop.
        controllers.get(screen).pause().stop();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    protected void returnTo(Activity parent, Activity finished) {
        // The original request's intent goes back together with the finished screen's result code
        // and intent. The looper is then idled so the parent's result handling runs.
        shadowOf(parent).receiveResult(requests.get(finished).intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void awaitFinish(final Activity screen) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
    }

    protected static void awaitNonNull(final Callable<?> value) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // An exception from value.call() passes out through waitFor's callable.
                return value.call() != null;
            }
        });
    }

    protected static DialogFragment dialog(Activity screen, String tag) {
        // Looks up a DialogFragment by tag. It gives null when no fragment has that tag, and the
        // cast fails if the screen is not a FragmentActivity.
        return (DialogFragment) ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The backend's binding row of a carrier account. */
    protected JsonObject backendBinding(String expcom, String salesmanCode) {
        JsonObject found = null;
        // Every row is scanned and a later match replaces an earlier one, so the last matching row
        // in record order is returned; null means no match.
        for (JsonObject row : server.records("bindings")) {
            if (expcom.equals(row.get("expcom_code").getAsString()) && salesmanCode.equals(row.get("salesman_code").getAsString())) {
                found = row;
            }
        }
        return found;
    }
}
