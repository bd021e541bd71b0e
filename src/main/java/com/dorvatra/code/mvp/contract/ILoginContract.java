package com.dorvatra.code.mvp.contract;

import com.dorvatra.code.bean.IndustryBean;
import com.dorvatra.code.bean.RegisterBean;
import com.dorvatra.code.bean.SmsBean;
import com.dorvatra.code.bean.StreetBean;
import com.dorvatra.code.bean.UserInfoBean;
import com.dorvatra.code.mvp.base.IBaseView;
import com.normerex.rxjavahelper.base.BaseBean;

import io.reactivex.Observable;

import java.util.List;

/**
 * Describe: 登录界面方法
 */
public interface ILoginContract {
    /**
     * Login and registration calls, each returning an RxJava Observable of a BaseBean-wrapped
     * reply. In getRegister, industryId is a boxed Integer and may be null, while latitude and
     * longitude are primitive doubles and always carry a number. Its fifteen arguments are mostly
     * Strings, so a swapped pair still compiles.
     */
    interface Model {
        /**
         * 使用用户名密码登录
         *
         * @param userName  用户名或手机号
         * @param passWord  密码
         */
        Observable<BaseBean<UserInfoBean>> getLogin(String userName, String passWord);

        /**
         * 获取监管的行业列表
         */
        Observable<BaseBean<List<IndustryBean>>> getIndustryAll();

        /**
         * 获取所辖片区
         */
        Observable<BaseBean<List<StreetBean>>> getStreetByArea();

        /**
         * 获取短信验证码
         *
         * @param phone 手机号
         */
        Observable<BaseBean<SmsBean>> getSmsCode(String phone,int type);

        /**
         * 注册账号
         *
         * @param licenseImg          URL of the uploaded business licence
         * @param address             详细地址
         * @param area                市
         * @param town                区
         * @param contact             contact person
         * @param enterpriseName      企业名称
         * @param industryId          监管行业
         * @param latitude            纬度
         * @param longitude           经度
         * @param legalRepresentative 企业法人
         * @param mobilePhone         手机号码
         * @param password            密码
         * @param socialCreditCode    用户名
         * @param street              街道
         * @param telephone           contact person's phone
         */
        Observable<BaseBean<RegisterBean>> getRegister(String licenseImg, String address, String area, String town,
                                                       String contact, String enterpriseName, Integer industryId, double latitude, double longitude,
                                                       String legalRepresentative, String mobilePhone, String password, String socialCreditCode, String street, String telephone);

        /** 忘记密码/修改密码
        @param  code 验证码
        @param  password 新密码
        @param  phone 手机号
        @param  rePassword 确认新密码
        */
        Observable<BaseBean<UserInfoBean>> getChangePsw(String code, String password,String phone, String rePassword);
    }

    /**
     * Same calls as Model with void returns. Results arrive only through the View callbacks below.
     * getSmsCode sends the type beside the phone number, and the same phone may be requested with
     * different types.
     */
    interface Presenter {
        /**
         * 使用用户名密码登录
         *
         * @param userName 用户名或手机号
         * @param passWord 密码
         */
        void getLogin(String userName, String passWord);

        /**
         * 获取监管的行业列表
         */
        void getIndustryAll();

        /**
         * 获取所辖片区
         */
        void getStreetByArea();

        /**
         * 获取短信验证码
         *
         * @param phone 手机号
         * @param type 验证码类型
         */
        void getSmsCode(String phone,int type);

        /**
         * 注册账号
         *
         * @param licenseImg          URL of the uploaded business licence
         * @param address             详细地址
         * @param area                市
         * @param town                区
         * @param contact             contact person
         * @param enterpriseName      企业名称
         * @param industryId          监管行业
         * @param latitude            纬度
         * @param longitude           经度
         * @param legalRepresentative 企业法人
         * @param mobilePhone         手机号码
         * @param password            密码
         * @param socialCreditCode    用户名
         * @param street              街道
         * @param telephone           contact person's phone
         */
        void getRegister(String licenseImg, String address, String area, String town,
                         String contact, String enterpriseName, Integer industryId, double latitude, double longitude,
                         String legalRepresentative, String mobilePhone, String password, String socialCreditCode, String street, String telephone);

        /**
         * 更改密码
        @param code 验证码
        @param password 新密码
        @param phone 用户名
        @param rePassword 确认密码
         */
        void getChangePsw(String code,String password,String phone,String rePassword);
    }

    /**
     * onLoginError receives a message string, unlike the other error callbacks in this contract,
     * which carry no detail.
     */
    interface LoginView extends IBaseView {
        void showLogin(UserInfoBean userInfoBean);

        void onLoginError(String msg);
    }

    interface IndustryView extends IBaseView {
        void showIndustry(List<IndustryBean> list);

        void onIndustryError();
    }

    interface StreetView extends IBaseView {
        void showStreet(List<StreetBean> list);

        void onStreetError();
    }

    /**
     * Receives the SmsBean reply to getSmsCode; no type value is passed back to the view.
     */
    interface SmsView extends IBaseView {
        void showSms(SmsBean smsBean);

        void onSmsError();
    }

    /**
     * Receives the RegisterBean reply. A failure gives no reason, so the screen cannot say which
     * of the fifteen fields was rejected.
     */
    interface RegisterView extends IBaseView {
        void showRegister(RegisterBean registerBean);

        void onRegisterError();
    }

    //忘记密码
    interface ChangePswView extends IBaseView {
        /**
         * getChangePsw replies with the same UserInfoBean body type as login.
         */
        void showChangePsw(UserInfoBean userInfoBean);

        void onChangePswError();
    }
}
