/*
 * Retrofit interface for the calls made around sign-in: login, SMS code, registration with its
 * industry and street lookups, and password reset. Each call returns an RxJava Observable of
 * BaseBean around the typed result.
 */
package com.dorvatra.code.mvp.api;

import com.dorvatra.code.bean.IndustryBean;
import com.dorvatra.code.bean.RegisterBean;
import com.dorvatra.code.bean.SmsBean;
import com.dorvatra.code.bean.StreetBean;
import com.dorvatra.code.bean.UserInfoBean;
import com.normerex.rxjavahelper.base.BaseBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ILoginApi {
    /**
     * Posts the credentials as the form fields username and password; the reply carries a
     * UserInfoBean.
     */
    @FormUrlEncoded
    @POST(Api.SIGN_IN)
    Observable<BaseBean<UserInfoBean>> getLogin(@Field("username") String userName, @Field("password") String pwd);

    /**
     * smsType goes as a plain integer form field next to the phone number.
     */
    @FormUrlEncoded
    @POST(Api.SMSCODE)
    Observable<BaseBean<SmsBean>> getSmsCode(@Field("phone") String phone, @Field("smsType") int smsType);

    @GET(Api.INDUSTRY)
    Observable<BaseBean<List<IndustryBean>>> getIndustryAll();

    @POST(Api.STREETBYAREA)
    Observable<BaseBean<List<StreetBean>>> getStreetByArea();

    /**
     * Sends fifteen form fields in one request. industryId is a boxed Integer, so passing null
     * leaves that field out. The primitive latitude and longitude are always sent, 0.0 included.
     */
    @FormUrlEncoded
    @POST(Api.REGISTER)
    Observable<BaseBean<RegisterBean>> getRegister(@Field("licenseImg") String licenseImg,
                                                   @Field("address") String address,
                                                   @Field("area") String area,
                                                   @Field("town") String town,
                                                   @Field("contact") String contact,
                                                   @Field("enterpriseName") String enterpriseName,
                                                   @Field("industryId") Integer industryId,
                                                   @Field("latitude") double latitude,
                                                   @Field("longitude") double longitude,
                                                   @Field("legalRepresentative") String legalRepresentative,
                                                   @Field("mobilePhone") String mobilePhone,
                                                   @Field("password") String password,
                                                   @Field("socialCreditCode") String socialCreditCode,
                                                   @Field("street") String street,
                                                   @Field("telephone") String telephone);

    /**
     * Resets the password from the phone number, the SMS code and the password typed twice, and
     * returns a UserInfoBean.
     */
    @FormUrlEncoded
    @POST(Api.ChangePsw)
    Observable<BaseBean<UserInfoBean>> getChangePsw(@Field("code") String code,
                                                     @Field("password") String password,
                                                     @Field("phone") String phone,
                                                     @Field("rePassword") String rePassword);

}
