package com.normerex.rxjavahelper.base;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the observers and SPUtils.
 */
public class BaseRxHttpApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
