package tv.belsario.config.environment;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * class AppStateMonitor
 * <p>
 * Monitor and track state of the immediate parent app.
 */
public class AppStateMonitor implements Application.ActivityLifecycleCallbacks {

    /**
     * Counts activities between onStart and onStop. Any value above zero means foreground, so two
     * started activities during a switch still count as one foreground app.
     */
    private final AtomicInteger startedActivityCount = new AtomicInteger();
    @Nullable
    private WeakReference<Activity> visibleActivityWeakRef;     /* Weak reference to currently visible Activity */

    AppStateMonitor() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Paired with the decrement in onActivityStopped, so the count returns to zero once every
        // started activity has stopped.
        startedActivityCount.getAndIncrement();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        setVisibleActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Any pause clears the reference, whichever activity was paused. The next onResume sets it
        // again.
        setVisibleActivity(null);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivityCount.getAndDecrement();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Sets the 'visible' activity.
     */
    private synchronized void setVisibleActivity(@Nullable Activity activity) {
        // Clear the activity weakref.
        if (null != visibleActivityWeakRef) {
            // Cleared before the new value is set, so a null argument leaves no reference at all.
            visibleActivityWeakRef.clear();
            visibleActivityWeakRef = null;
        }

        // Set a weakref to the new activity.
        if (null != activity) {
            visibleActivityWeakRef = new WeakReference<>(activity);
        }
    }

    /**
     * Return the current visible activity for the app (i.e. most recent activity whose onResume()
     * has been called and whose onPause() has not be called yet). If no activity is being made
     * visible then the returned value is null.
     */
    @Nullable
    public synchronized Activity getVisibleActivity() {
        // The referent may already have been collected, so this can return null even between
        // resume and pause.
        return (null != visibleActivityWeakRef) ? visibleActivityWeakRef.get() : null;
    }

    public boolean isAppInForeground() {
        return startedActivityCount.get() > 0;
    }
}
