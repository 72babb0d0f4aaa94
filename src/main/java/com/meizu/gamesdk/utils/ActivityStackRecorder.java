/*
 * Tracks the application's live activities in creation order through lifecycle callbacks on one
 * shared instance. register and unregister attach and detach it on the application context. Only
 * activities created while it is registered are recorded, and one destroyed that was never
 * recorded is simply not found. Only create and destroy events change the list.
 */
package com.meizu.gamesdk.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the activities of the game's application while registered: created ones are pushed,
 * destroyed ones removed.
 */
public final class ActivityStackRecorder implements Application.ActivityLifecycleCallbacks {

    private static final ActivityStackRecorder sInstance = new ActivityStackRecorder();
    private final List<Activity> mActivities = new ArrayList<Activity>();

    public static ActivityStackRecorder getInstance() {
        return sInstance;
    }

    public void register(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
    }

    public void unregister(Context context) {
        ((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // remove(Object) drops only the first equal entry, so an activity added twice keeps one
        // copy.
        mActivities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
