/*
 * Tracks the app's activities through Android lifecycle callbacks once register has hooked a
 * tracker into the Application. Created activities are appended to a list and removed when
 * destroyed. A counter rises on each start and falls on each stop, so it counts activities
 * currently between onStart and onStop. Each callback except the save-state one logs the
 * activity's local class name.
 */
package com.braberio.comdelivery.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.braberio.library.log.Logs;
import com.braberio.library.util.Logger;

import java.util.LinkedList;

public class ActivityStackTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * The constructor is private, so this is the only way to get a tracker; the returned instance
     * is already receiving callbacks.
     */
    public static ActivityStackTracker register(Application app) {
        ActivityStackTracker t = new ActivityStackTracker();
        app.registerActivityLifecycleCallbacks(t);
        return t;
    }

    /**
     * Holds live activities in creation order; an activity leaves only when onActivityDestroyed
     * fires for it.
     */
    private LinkedList<Activity> activities = new LinkedList<>();

    private int startedCount = 0;

    private ActivityStackTracker() { }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logs.debugTagged("ActivityStackManager", activity.getLocalClassName() + " create");
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.infoTagged("ActivityStackManager", activity.getLocalClassName() + " destroy");
        activities.remove(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logs.debugTagged("ActivityStackManager", activity.getLocalClassName() + " pause");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logs.debugTagged("ActivityStackManager", activity.getLocalClassName() + " resume");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logs.debugTagged("ActivityStackManager", activity.getLocalClassName() + " start");
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logs.debugTagged("ActivityStackManager", activity.getLocalClassName() + " stop");
        startedCount--;
    }
}
