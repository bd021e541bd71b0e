/*
 * Backs IRegulatorsContract.Model by passing each call's arguments straight to the same-named
 * IRegulatorsApi method and composing the result with Transformer.switchSchedulers(). The
 * constructor fills the api field once, and every method reads it, so no call may run before
 * construction finishes. The calls cover enterprise lookups by location or id, score uploads and
 * bonus-score entries, and statistics that take no arguments. None of them reads or alters a
 * response or holds state of its own; results and errors reach the caller only through the
 * returned Observable.
 */
package com.dorvatra.code.mvp.model;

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
import com.dorvatra.code.mvp.api.IRegulatorsApi;
import com.dorvatra.code.mvp.base.BaseModel;
import com.dorvatra.code.mvp.contract.IRegulatorsContract;
import com.normerex.rxjavahelper.base.BaseBean;
import com.normerex.rxjavahelper.http.Transformer;

import io.reactivex.Observable;

import java.util.List;

public class RegulatorsModel extends BaseModel<IRegulatorsApi> implements IRegulatorsContract.Model {
    public RegulatorsModel() {
        api = getApiInstance(IRegulatorsApi.class);
    }

    /**
     * pageNumber and pageSize go through unchecked, so zero or negative values reach the api
     * exactly as given.
     */
    @Override
    public Observable<BaseBean<CompanyByQueryBean>> getExterpriseQueryByLatLog(double latitude, double longitude,int pageNumber,int pageSize) {
        // Latitude goes before longitude. Both are doubles, so swapping them still compiles and
        // queries a different point.
        return api.getExterpriseQueryByLatLog(latitude,longitude,pageNumber,pageSize).compose(Transformer.switchSchedulers());
        }

    /**
     * Unlike the location query, this takes no paging, and the whole result arrives as one
     * List<CompanyBean>.
     */
    @Override
    public Observable<BaseBean<List<CompanyBean>>> getExterpriseAll() {
        return api.getExterpriseAll().compose(Transformer.switchSchedulers());
    }

    @Override
    public Observable<BaseBean<EnterpriseBean>> getExterpriseDetail(int id) {
        return api.getExterpriseDetail(id).compose(Transformer.switchSchedulers());
    }

    @Override
    public Observable<BaseBean<List<ExterpriseTypeItemBean>>> getExterpriseData(int enterpriseId, int typeId) {
        return api.getExterpriseData(enterpriseId,typeId).compose(Transformer.switchSchedulers());
    }

    @Override
    public Observable<BaseBean<List<EnterpriseScoreTypesBean>>> getExterpriseScoreData(int enterpriseId) {
        return api.getExterpriseScoreData(enterpriseId).compose(Transformer.switchSchedulers());
    }

    /**
     * names and urls are the only Strings among the seven arguments and sit between
     * scoringItemScore and gradeId, so any edit to either signature must keep that slot.
     */
    @Override
    public Observable<BaseBean<ParentBean>> getExterpriseUploadData(int id,int isRequired,int itemId,int scoringItemScore,String names,String urls,int gradeId) {
        // Five int arguments are forwarded by position, so their order must match IRegulatorsApi.
        // isRequired is sent as an int, not a boolean.
        return api.getExterpriseUploadData(id, isRequired, itemId, scoringItemScore, names,urls,gradeId).compose(Transformer.switchSchedulers());
    }

    /**
     * Takes only the enterprise id and answers with a CompanyBean, not the ParentBean that the
     * upload and bonus calls return.
     */
    @Override
    public Observable<BaseBean<CompanyBean>> getExterpriseSubmitScore(int enterpriseId) {
        return api.getExterpriseSubmitScore(enterpriseId).compose(Transformer.switchSchedulers());
    }

    @Override
    public Observable<BaseBean<ParentBean>> getExterpriseAddScore(String bonusReason,String bonusScore,int enterpriseId,String names,String urls){
        // bonusScore is a String and is not parsed here, so a value such as 2.5 reaches the api as
        // the text given.
        return api.getExterpriseAddScore(bonusReason,bonusScore,enterpriseId,names,urls).compose(Transformer.switchSchedulers());
    }

    @Override
    public Observable<BaseBean<AddScoreBean>> getExterpriseAddScoreQuery(int id){
        return api.getExterpriseAddScoreQuery(id).compose(Transformer.switchSchedulers());
    }

    /**
     * Edit counterpart of getExterpriseAddScore with the same argument order, but its int is the
     * id also passed to getExterpriseAddScoreQuery, not an enterpriseId.
     */
    @Override
    public Observable<BaseBean<ParentBean>> getExterpriseAddScoreUpdate(String bonusReason,String bonusScore,int id,String names,String urls){
        return api.getExterpriseAddScoreUpdate(bonusReason,bonusScore,id,names,urls).compose(Transformer.switchSchedulers());
    }


    @Override
    public Observable<BaseBean<List<ScoreTypeBean>>> getEnterpriseQuestionList(int enterpriseId) {
        return api.getEnterpriseQuestionList(enterpriseId).compose(Transformer.switchSchedulers());
    }

    @Override
    public Observable<BaseBean<ScoreDetailsBean>> getScoreRecordDetails(int id) {
        return api.getScoreRecordDetails(id).compose(Transformer.switchSchedulers());
    }

    @Override
    public Observable<BaseBean<ScoreDetailsBean>> getScoreRecordDetailsBYJG(int id) {
        // Same argument and result type as getScoreRecordDetails, but it reaches a separate api
        // method.
        return api.getScoreRecordDetailsBYJG(id).compose(Transformer.switchSchedulers());
    }

    /**
     * The three statistics calls take no arguments; this one returns a single StatisticsDataBean,
     * while the by-month and by-industry calls return lists.
     */
    @Override
    public Observable<BaseBean<StatisticsDataBean>> getScoreRecordData() {
        return api.getScoreRecordData().compose(Transformer.switchSchedulers());
    }

    @Override
    public Observable<BaseBean<List<StatisticsDataMouthBean>>> getScoreRecordByMouth() {
        return api.getScoreRecordByMouth().compose(Transformer.switchSchedulers());
    }

    @Override
    public Observable<BaseBean<List<StatisticsDataIndustryBean>>> getScoreRecordByIndustry() {
        return api.getScoreRecordByIndustry().compose(Transformer.switchSchedulers());
    }
}
