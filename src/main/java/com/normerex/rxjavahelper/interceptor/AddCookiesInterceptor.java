/*
 * Adds each cookie string saved under "cookie", the set ReceivedCookiesInterceptor stores, as its
 * own Cookie header on the outgoing request. With nothing saved, the empty default set adds no
 * header; HashSet order fixes no header order.
 */
package com.normerex.rxjavahelper.interceptor;

import android.util.Log;

import com.normerex.rxjavahelper.utils.SPUtils;

import java.io.IOException;
import java.util.HashSet;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AddCookiesInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();


        HashSet<String> cookieSet = SPUtils.get("cookie", new HashSet<String>());

        if (cookieSet != null) {
            for (String cookie : cookieSet) {


                builder.addHeader("Cookie", cookie);
                Log.v("RxHttpUtils", "Adding Header Cookie");


            }
        }


        return chain.proceed(builder.build());
    }
}
