/*
 * Creates this instance's API object on first request through RxJavaHelper.createApi, checking
 * again under the shared BaseModel.class lock.
 */
package com.dorvatra.code.mvp.base;

import com.normerex.rxjavahelper.RxJavaHelper;

public class BaseModel<T> {
    protected T api;

    protected T getApiInstance(Class<T> tClass) {
        if (api == null) {
            synchronized (BaseModel.class) {
                if (api == null) {
                    api = RxJavaHelper.createApi(tClass);
                }
            }
        }
        return api;
    }
}
