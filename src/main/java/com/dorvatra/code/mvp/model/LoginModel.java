package com.dorvatra.code.mvp.model;

import com.dorvatra.code.bean.IndustryBean;
import com.dorvatra.code.bean.RegisterBean;
import com.dorvatra.code.bean.SmsBean;
import com.dorvatra.code.bean.StreetBean;
import com.dorvatra.code.bean.UserInfoBean;
import com.dorvatra.code.mvp.api.ILoginApi;
import com.dorvatra.code.mvp.base.BaseModel;
import com.dorvatra.code.mvp.contract.ILoginContract;
import com.normerex.rxjavahelper.base.BaseBean;
import com.normerex.rxjavahelper.http.Transformer;

import io.reactivex.Observable;

import java.util.List;

/**
 * Model for login, registration, SMS codes and password changes. Each method forwards to one
 * ILoginApi call with Transformer.switchSchedulers applied.
 */
public class LoginModel extends BaseModel<ILoginApi> implements ILoginContract.Model {
    public LoginModel() {
        api = getApiInstance(ILoginApi.class);
    }

    @Override
    public Observable<BaseBean<UserInfoBean>> getLogin(String userName, String pwd) {
        return api.getLogin(userName, pwd).compose(Transformer.switchSchedulers());
    }

    @Override
    public Observable<BaseBean<RegisterBean>> getRegister(String licenseImg, String address, String area, String town, String contact, String enterpriseName, Integer industryId, double latitude, double longitude, String legalRepresentative, String mobilePhone, String password, String socialCreditCode, String street, String telephone) {
        // Arguments are forwarded by position and most are Strings, so a reordering on either side
        // still compiles but sends values under the wrong fields. industryId is boxed and is passed
        // on even when null.
        return api.getRegister(licenseImg, address, area, town, contact, enterpriseName, industryId, latitude, longitude, legalRepresentative, mobilePhone, password, socialCreditCode, street, telephone).compose(Transformer.switchSchedulers());
    }

    @Override
    public Observable<BaseBean<List<IndustryBean>>> getIndustryAll() {
        return api.getIndustryAll().compose(Transformer.switchSchedulers());
    }

    @Override
    public Observable<BaseBean<List<StreetBean>>> getStreetByArea() {
        return api.getStreetByArea().compose(Transformer.switchSchedulers());
    }

    @Override
    public Observable<BaseBean<SmsBean>> getSmsCode(String phone,int type) {
        return api.getSmsCode(phone,type).compose(Transformer.switchSchedulers());
    }

    @Override
    public Observable<BaseBean<UserInfoBean>> getChangePsw(String code, String password, String phone,String rePassword) {
        // code and phone travel with the two password fields. Nothing here checks that password and
        // rePassword match.
        return api.getChangePsw(code,password,phone,rePassword).compose(Transformer.switchSchedulers());
    }
}
