/*
 * Reads headers from each response after the call returns. All Set-Cookie values replace the
 * stored "cookie" set read by AddCookiesInterceptor, and the same values joined into one string go
 * under "haha". The response's Date header is parsed to epoch milliseconds and stored under
 * "date".
 */
package com.normerex.rxjavahelper.interceptor;

import android.net.ParseException;

import com.normerex.rxjavahelper.utils.SPUtils;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 在OkHttp的拦截器中截取cookie保存在SharedPreferences文件中
 */

public class ReceivedCookiesInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        //这里获取请求返回的cookie
        if (!originalResponse.headers("Set-Cookie").isEmpty()) {
            HashSet<String> cookies = new HashSet<>();
            for (String header : originalResponse.headers("Set-Cookie")) {
                cookies.add(header);
            }
            SPUtils.put("cookie", cookies);
            // The list's toString gives "[a, b]", and stripping both brackets leaves "a, b".
            SPUtils.put("haha", originalResponse.headers("Set-Cookie").toString().replace("]" , "").replace("[" , ""));
        }

        long date;
        String dateHeader = originalResponse.header("Date");
        if (dateHeader != null && !dateHeader.isEmpty()) {
            date = dateToStamp(dateHeader);
            SPUtils.put("date", date);
        }
        return originalResponse;
    }

    /**
     * Parses with the Date(String) constructor; the Calendar round trip returns the same
     * milliseconds as getTime on that Date.
     */
    public static long dateToStamp(String s) throws ParseException {
        Date dates = new Date(s);
        Calendar cal = Calendar.getInstance();
        cal.setTime(dates);
        return cal.getTimeInMillis();
    }

}
