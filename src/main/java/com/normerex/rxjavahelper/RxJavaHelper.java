/*
 * Exposes a lazily created singleton that hands out the HTTP helpers: config returns the
 * GlobalRxHttp singleton, createApi builds a service interface through GlobalRxHttp.createGApi,
 * and getSInstance returns the SingleRxHttp singleton.
 */
package com.normerex.rxjavahelper;

import com.normerex.rxjavahelper.http.GlobalRxHttp;
import com.normerex.rxjavahelper.http.SingleRxHttp;

public class RxJavaHelper {

    private static RxJavaHelper instance;

    public static RxJavaHelper getInstance() {
        // The second check inside the class lock ensures that concurrent first calls create only
        // one instance.
        if (instance == null) {
            synchronized (RxJavaHelper.class) {
                if (instance == null) {
                    instance = new RxJavaHelper();
                }
            }
        }
        return instance;
    }

    public GlobalRxHttp config() {
        return GlobalRxHttp.getInstance();
    }

    public static <K> K createApi(Class<K> cls) {
        return GlobalRxHttp.createGApi(cls);
    }

    public static SingleRxHttp getSInstance() {
        return SingleRxHttp.getInstance();
    }
}
