/*
 * Holds one process-wide Retrofit built from the URL given to setBaseUrl. createGApi makes service
 * interfaces from it, and getRetrofit rebuilds the OkHttp client and Retrofit whenever baseUrl
 * differs from the URL the current instance was built with. setBaseUrl has to be called before the
 * first createGApi.
 */
package com.normerex.rxjavahelper.http;

import com.normerex.rxjavahelper.interceptor.AddCookiesInterceptor;
import com.normerex.rxjavahelper.interceptor.HeaderInterceptor;
import com.normerex.rxjavahelper.interceptor.ReceivedCookiesInterceptor;

import java.util.TreeMap;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The shared Retrofit. It is built on first use and built again when the base URL has changed.
 */
public class GlobalRxHttp {

    private static GlobalRxHttp instance;

    private String baseUrl;
    private String retrofitBaseUrl;
    private Retrofit retrofit;

    public static GlobalRxHttp getInstance() {
        // Double-checked creation: once the instance exists, the outer check skips the lock.
        if (instance == null) {
            synchronized (GlobalRxHttp.class) {
                if (instance == null) {
                    instance = new GlobalRxHttp();
                }
            }
        }
        return instance;
    }

    public GlobalRxHttp setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public static <K> K createGApi(Class<K> cls) {
        return getInstance().getRetrofit().create(cls);
    }

    private synchronized Retrofit getRetrofit() {
        // retrofitBaseUrl records the URL the current Retrofit uses, so a later setBaseUrl takes
        // effect at the next createGApi.
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            // Interceptors run in the order added: headers, then sending stored cookies, then
            // reading received cookies.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new HeaderInterceptor(new TreeMap<String, Object>()))
                    .addInterceptor(new AddCookiesInterceptor())
                    .addInterceptor(new ReceivedCookiesInterceptor())
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }
}
