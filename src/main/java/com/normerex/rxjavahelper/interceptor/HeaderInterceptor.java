/*
 * Decorates every request with the constructor's headers, the stored authorization and smstoken
 * values, a Content-type chosen by path and a fixed jsonType header, then saves the tokens the
 * server sends back. authorization stays stored until a response brings a new one, while smstoken
 * lasts only as long as each response keeps returning it.
 */
package com.normerex.rxjavahelper.interceptor;

import com.normerex.rxjavahelper.utils.SPUtils;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    private Map<String, Object> headerMaps = new TreeMap();

    public HeaderInterceptor(Map<String, Object> map) {
        // The caller's map is kept by reference, so later changes to it show up on later requests.
        this.headerMaps = map;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        //发送之前给header添加参数
        Request.Builder builder = chain.request().newBuilder();
        // The headers this interceptor was built with go on every request.
        for (Map.Entry<String, Object> header : headerMaps.entrySet()) {
            // String.valueOf turns a null value into the text "null", which is then sent as the
            // header value.
            builder.addHeader(header.getKey(), String.valueOf(header.getValue()));
        }
        String authorization = SPUtils.get("authorization", "");
        String smstoken = SPUtils.get("smstoken", "");
        if (authorization != null && !authorization.isEmpty()) {
            builder.addHeader("authorization", authorization);
        }
        if (smstoken != null && !smstoken.isEmpty()) {
            builder.addHeader("smstoken", smstoken);
        }
        // getPath leaves out the query, so a request to /enterprise/changeEnterpriseHeadImg?id=1
        // still gets multipart.
        if(chain.request().url().uri().getPath().equals("/enterprise/changeEnterpriseHeadImg")){
            builder.addHeader("Content-type", "multipart/form-data");
        }else{
            builder.addHeader("Content-type", "application/json");
        }
        builder.addHeader("jsonType", "jsonType");

        Request request = builder.build();
        //获取response
        Response response = chain.proceed(request);
        String responseAuthorization = response.header("authorization");
        String responseSmstoken = response.header("smstoken");

        if (responseAuthorization != null && !responseAuthorization.isEmpty()) {
           SPUtils.put("authorization", responseAuthorization);
        }
        if (responseSmstoken != null && !responseSmstoken.isEmpty()) {
            SPUtils.put("smstoken", responseSmstoken);
        } else {
            // A response without smstoken stores "", so the next request sends no smstoken header.
            SPUtils.put("smstoken", "");
        }
        return response;
    }
}
