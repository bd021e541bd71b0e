package com.dorvatra.code.base;

import com.dorvatra.code.mvp.api.Api;
import com.normerex.rxjavahelper.RxJavaHelper;
import com.normerex.rxjavahelper.base.BaseRxHttpApplication;

public class App extends BaseRxHttpApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // The start command and the tests point the app at another server with this property.
        Api.BASE_URL = System.getProperty("api.base.url", Api.BASE_URL);
        RxJavaHelper.getInstance().config().setBaseUrl(Api.BASE_URL);
    }
}
