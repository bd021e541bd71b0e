/*
 * Retrofit interface for the regulator side: statistics, enterprise lookups, per-item scoring and
 * bonus points. Methods either read with @GET, filling ids into path braces, or post form fields.
 * Each returns an RxJava Observable of BaseBean with the typed payload. Enterprise ids and item or
 * record ids are separate parameters, so callers must pass the right one for each path.
 */
package com.dorvatra.code.mvp.api;

import com.dorvatra.code.bean.AddScoreBean;
import com.dorvatra.code.bean.CompanyBean;
import com.dorvatra.code.bean.CompanyByQueryBean;
import com.dorvatra.code.bean.EnterpriseBean;
import com.dorvatra.code.bean.EnterpriseScoreTypesBean;
import com.dorvatra.code.bean.ExterpriseTypeItemBean;
import com.dorvatra.code.bean.ParentBean;
import com.dorvatra.code.bean.ScoreDetailsBean;
import com.dorvatra.code.bean.ScoreTypeBean;
import com.dorvatra.code.bean.StatisticsDataBean;
import com.dorvatra.code.bean.StatisticsDataIndustryBean;
import com.dorvatra.code.bean.StatisticsDataMouthBean;
import com.normerex.rxjavahelper.base.BaseBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface IRegulatorsApi {

    /**
     * Overall statistics as a single object; the industry and month breakdowns come from their own
     * paths as lists.
     */
    @GET(Api.REGULATORS_ScoreRecord)
    Observable<BaseBean<StatisticsDataBean>> getScoreRecordData();

    @GET(Api.REGULATORS_Exterprise_scoredata)
    Observable<BaseBean<List<EnterpriseScoreTypesBean>>> getExterpriseScoreData(@Path("id") int id);

    /**
     * Both path values go in order, so enterprise 5 and type 2 request
     * /regulatory/enterprise/enterpriseTypes/5/2.
     */
    @GET(Api.REGULATORS_Exterprise_data)
    Observable<BaseBean<List<ExterpriseTypeItemBean>>> getExterpriseData(@Path("enterpriseId") int enterpriseId,
                                                                         @Path("typeId") int typeId);

    /**
     * Detail of one scoring item by id; getScoreRecordDetailsBYJG asks the mustDetail path for the
     * same ScoreDetailsBean shape.
     */
    @GET(Api.REGULATORS_Exterprise_details)
    Observable<BaseBean<ScoreDetailsBean>> getScoreRecordDetails(@Path("id") int id);

    @GET(Api.REGULATORS_Exterprise_details_JG)
    Observable<BaseBean<ScoreDetailsBean>> getScoreRecordDetailsBYJG(@Path("id") int id);

    /**
     * Posts one item's score. All the int fields are primitives, so each is always sent, even 0,
     * while a null names or urls is left out of the form.
     */
    @FormUrlEncoded
    @POST(Api.REGULATORS_Exterprise_uploaddata)
    Observable<BaseBean<ParentBean>> getExterpriseUploadData(@Field("id") int id,
                                                             @Field("isRequired") int isRequired,
                                                             @Field("itemId") int itemId,
                                                             @Field("scoringItemScore") int scoringItemScore,
                                                             @Field("names") String names,
                                                             @Field("urls") String urls,
                                                             @Field("gradeId") int gradeId);

    /**
     * Paged query by position; pageNumber and pageSize are sent as form fields rather than query
     * parameters.
     */
    @FormUrlEncoded
    @POST(Api.REGULATORS_Exterprise_allbylatlog)
    Observable<BaseBean<CompanyByQueryBean>> getExterpriseQueryByLatLog(@Field("latitude") double latitude,
                                                                        @Field("longitude") double longitude,
                                                                        @Field("pageNumber") int pageNumber,
                                                                        @Field("pageSize") int pageSize);

    @GET(Api.REGULATORS_Exterprise_detail)
    Observable<BaseBean<EnterpriseBean>> getExterpriseDetail(@Path("id") int id);

    /**
     * Takes no arguments and returns the list in one response, without the paging used by
     * getExterpriseQueryByLatLog.
     */
    @GET(Api.REGULATORS_Exterprise_All)
    Observable<BaseBean<List<CompanyBean>>> getExterpriseAll();


    @GET(Api.REGULATORS_ScoreRecord_industry)
    Observable<BaseBean<List<StatisticsDataIndustryBean>>> getScoreRecordByIndustry();

    @GET(Api.REGULATORS_ScoreRecord_mouth)
    Observable<BaseBean<List<StatisticsDataMouthBean>>> getScoreRecordByMouth();


    /**
     * Adds bonus points keyed by enterpriseId. bonusScore is a String, so the caller formats the
     * number.
     */
    @FormUrlEncoded
    @POST(Api.REGULATORS_Exterprise_add_Score)
    Observable<BaseBean<ParentBean>> getExterpriseAddScore(@Field("bonusReason") String bonusReason,
                                                           @Field("bonusScore") String bonusScore,
                                                           @Field("enterpriseId") int enterpriseId,
                                                           @Field("names") String names,
                                                           @Field("urls") String urls);

    /**
     * Same fields as the add call, except that id names the existing bonus record, the one
     * getExterpriseAddScoreQuery reads back.
     */
    @FormUrlEncoded
    @POST(Api.REGULATORS_Exterprise_add_Score_update)
    Observable<BaseBean<ParentBean>> getExterpriseAddScoreUpdate(@Field("bonusReason") String bonusReason,
                                                                 @Field("bonusScore") String bonusScore,
                                                                 @Field("id") int id,
                                                                 @Field("names") String names,
                                                                 @Field("urls") String urls);

    @GET(Api.REGULATORS_Exterprise_add_Score_query)
    Observable<BaseBean<AddScoreBean>> getExterpriseAddScoreQuery(@Path("id") int id);

    @GET(Api.REGULATORS_Exterprise_lssues)
    Observable<BaseBean<List<ScoreTypeBean>>> getEnterpriseQuestionList(@Path("enterpriseId") int enterpriseId);

    /**
     * A plain GET with the enterprise id in the path and no form data; the reply is a CompanyBean.
     */
    @GET(Api.REGULATORS_Exterprise_submit_Score)
    Observable<BaseBean<CompanyBean>> getExterpriseSubmitScore(@Path("enterpriseId") int enterpriseId);
}
