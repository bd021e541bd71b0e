/*
 * Process-wide singleton, created at class load, that holds the last resumed BaseActivity through
 * a WeakReference. The reference does not keep a finished activity from being collected.
 */
package com.dorvatra.code.other;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the activity shown last (BaseActivity sets it in onResume).
 */
public class MyActivityManager {
    private static MyActivityManager instance = new MyActivityManager();
    private WeakReference<Activity> currentActivity;

    private MyActivityManager() {
    }

    public static MyActivityManager getInstance() {
        return instance;
    }

    public Activity getCurrentActivity() {
        // Returns null before any activity is set and after the referenced activity has been
        // collected, so callers must check the result.
        return currentActivity == null ? null : currentActivity.get();
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }
}
