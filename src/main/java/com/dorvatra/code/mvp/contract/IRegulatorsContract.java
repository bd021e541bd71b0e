/*
 * Declares the regulator-side contract: a Model whose methods return RxJava Observables of
 * BaseBean-wrapped replies, and a Presenter listing the same sixteen calls with void returns. It
 * also declares one View interface per call. Each View extends IBaseView and pairs a show method
 * with an error method. The show method's parameter has the payload type of the matching Model
 * Observable. Every error method here takes no arguments, so a failure carries no reason or
 * message to the screen.
 */
package com.dorvatra.code.mvp.contract;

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
import com.dorvatra.code.mvp.base.IBaseView;
import com.normerex.rxjavahelper.base.BaseBean;

import io.reactivex.Observable;

import java.util.List;

/**
 * Describe: 监管端的接口合集
 */
public interface IRegulatorsContract {
    /**
     * Regulator-side server calls, each returning an RxJava Observable of a BaseBean-wrapped
     * reply. getExterpriseUploadData takes five ints; reordering id, isRequired, itemId,
     * scoringItemScore or gradeId still compiles. getExterpriseQueryByLatLog takes latitude before
     * longitude, then pageNumber before pageSize, and returns one CompanyByQueryBean rather than a
     * list.
     */
    interface Model {
        /**
         * 获取辖区总分数
         */
        Observable<BaseBean<StatisticsDataBean>> getScoreRecordData();

        /**
         * 获取每个行业总分数
         */
        Observable<BaseBean<List<StatisticsDataIndustryBean>>> getScoreRecordByIndustry();

        /**
         * 获取每月总分数
         */
        Observable<BaseBean<List<StatisticsDataMouthBean>>> getScoreRecordByMouth();

        /**
         * 获取评分记录详情
         */
        Observable<BaseBean<ScoreDetailsBean>> getScoreRecordDetails(int id);

        /**
         * 通过订单ID获取监管人消息
         */
        Observable<BaseBean<ScoreDetailsBean>> getScoreRecordDetailsBYJG(int id);

        /**
         * 监管端获取评分内容
         */
        Observable<BaseBean<List<EnterpriseScoreTypesBean>>> getExterpriseScoreData(int enterpriseId);

        /**
         * 监管端上传数据
         */
        Observable<BaseBean<ParentBean>> getExterpriseUploadData(int id, int isRequired, int itemId, int scoringItemScore, String names, String urls, int gradeId);

        /**
         * 监管端获取企业详情
         */
        Observable<BaseBean<EnterpriseBean>> getExterpriseDetail(int id);

        /**
         * 监管端查询所属企业
         */
        Observable<BaseBean<List<CompanyBean>>> getExterpriseAll();

        /**
         * 监管端通过经纬度查询企业
         */
        Observable<BaseBean<CompanyByQueryBean>> getExterpriseQueryByLatLog(double latitude, double longitude, int pageNumber, int pageSize);

        /**
         * 监管端根据类型和等级查询企业相关信息
         */
        Observable<BaseBean<List<ExterpriseTypeItemBean>>> getExterpriseData(int enterpriseId, int typeId);

        /**
         * 监管端执行生成扣分等级提交
         */
        Observable<BaseBean<CompanyBean>> getExterpriseSubmitScore(int id);

        /**
         * 监管端获取评分类型列表
         */
        Observable<BaseBean<List<ScoreTypeBean>>> getEnterpriseQuestionList(int enterpriseId);

        /**
         * 监管端新增企业
         */
        Observable<BaseBean<ParentBean>> getExterpriseAddScore(String bonusReason, String bonusScore, int enterpriseId, String names, String urls);

        /**
         * 监管端更新企业
         */
        Observable<BaseBean<ParentBean>> getExterpriseAddScoreUpdate(String bonusReason, String bonusScore, int id, String names, String urls);

        /**
         * 监管端查询企业
         */
        Observable<BaseBean<AddScoreBean>> getExterpriseAddScoreQuery(int id);
    }

    /**
     * Mirrors Model call for call with the same parameter lists, so the argument-order traps noted
     * on Model hold here too. getExterpriseAddScore takes an enterpriseId third, while
     * getExterpriseAddScoreUpdate takes a record id in the same place. Both ints compile in either
     * call.
     */
    interface Presenter {


        /**
         * 获取辖区总分数
         */
        void getScoreRecordData();

        /**
         * 获取所有行业总分数
         */
        void getScoreRecordByIndustry();

        /**
         * 获取每月数据
         */
        void getScoreRecordByMouth();

        /**
         * 获取评分记录详情
         */
        void getScoreRecordDetails(int id);

        /**
         * 获取评分记录详情  根据订单ID获取监管人消息
         */
        void getScoreRecordDetailsBYJG(int id);

        /**
         * 监管端获取评分内容
         */
        void getExterpriseScoreData(int enterpriseId);

        /**
         * 监管端上传数据
         */
        void getExterpriseUploadData(int id, int isRequired, int itemId, int scoringItemScore, String names, String urls, int gradeId);

        /**
         * 监管端获取企业详情
         */
        void getExterpriseDetail(int id);

        /**
         * 监管端查询所属企业
         */
        void getExterpriseAll();

        /**
         * 监管端通过经纬度查询企业
         */
        void getExterpriseQueryByLatLog(double latitude, double longitude, int pageNumber, int pageSize);

        /**
         * 监管端根据类型和等级查询企业相关信息
         */
        void getExterpriseData(int enterpriseId, int typeId);

        /**
         * 监管端执行生成扣分等级提交
         */
        void getExterpriseSubmitScore(int id);

        /**
         * 监管端获取评分类型列表
         */
        void getEnterpriseQuestionList(int enterpriseId);


        /**
         * 监管端新增企业
         */
        void getExterpriseAddScore(String bonusReason, String bonusScore, int enterpriseId, String names, String urls);

        /**
         * 监管端更新企业
         */
        void getExterpriseAddScoreUpdate(String bonusReason, String bonusScore, int id, String names, String urls);

        /**
         * 监管端查询企业
         */
        void getExterpriseAddScoreQuery(int id);
    }

    /**
     * Takes the single StatisticsDataBean from getScoreRecordData, while the industry and month
     * views below take lists.
     */
    interface ScoreRecordDataView extends IBaseView {
        void showScoreRecordData(StatisticsDataBean statisticsDataBean);

        void onScoreRecordDataError();
    }

    /**
     * Takes the list from getScoreRecordByIndustry, which, like the other two statistics calls,
     * takes no arguments.
     */
    interface ScoreRecordByIndustryView extends IBaseView {
        void showScoreRecordByIndustryData(List<StatisticsDataIndustryBean> list);

        void onScoreRecordByIndustryError();
    }

    /**
     * Takes the List<StatisticsDataMouthBean> from getScoreRecordByMouth.
     */
    interface ScoreRecordByMouthView extends IBaseView {
        void showScoreRecordByMouthData(List<StatisticsDataMouthBean> list);

        void onScoreRecordByMouthError();
    }

    /**
     * getScoreRecordDetails and getScoreRecordDetailsBYJG both take an int id and return
     * ScoreDetailsBean. These two views take the same type, so keep them apart, since the payload
     * alone does not tell which call answered.
     */
    interface ScoreRecordDetailsView extends IBaseView {
        void showScoreRecordDetailsData(ScoreDetailsBean scoreDetailsBeans);

        void onScoreRecordDetailsError();
    }

    /**
     * Takes the ScoreDetailsBean from getScoreRecordDetailsBYJG for the id passed in.
     */
    interface ScoreRecordDetailsBYJGView extends IBaseView {
        void showScoreRecordDetailsBYJGData(ScoreDetailsBean scoreDetailsBeans);

        void onScoreRecordDetailsBYJGError();
    }

    /**
     * Receives the list from getExterpriseScoreData for the enterprise passed in.
     */
    interface ExterpriseScoreDataView extends IBaseView {
        void showExterpriseScoreData(List<EnterpriseScoreTypesBean> list);

        void onExterpriseScoreDataError();
    }

    /**
     * Takes the ParentBean from getExterpriseUploadData, whose names and urls Strings sit between
     * scoringItemScore and gradeId.
     */
    interface ExterpriseUploadDataView extends IBaseView {
        void showExterpriseUploadData(ParentBean parentBean);

        void onExterpriseUploadDataError();
    }

    /**
     * Takes one EnterpriseBean for the id passed to getExterpriseDetail.
     */
    interface ExterpriseDetailView extends IBaseView {
        void showExterpriseDetail(EnterpriseBean list);

        void onExterpriseDetailError();
    }

    /**
     * Takes every CompanyBean from getExterpriseAll, which takes no arguments.
     * getExterpriseQueryByLatLog is the paged way to fetch companies.
     */
    interface ExterpriseAllView extends IBaseView {
        void showExterpriseAll(List<CompanyBean> list);

        void onExterpriseAllError();
    }

    /**
     * Receives the list from getExterpriseData for the enterprise and scoring type passed in.
     */
    interface ExterpriseDataView extends IBaseView {
        void showExterpriseData(List<ExterpriseTypeItemBean> list);

        void onExterpriseDataError();
    }

    /**
     * getExterpriseSubmitScore returns a single CompanyBean for the id it submits, not a list as
     * getExterpriseAll does.
     */
    interface ExterpriseSubmitScoreView extends IBaseView {
        void showExterpriseSubmitScore(CompanyBean company);

        void onExterpriseSubmitScoreError();
    }

    /**
     * Takes the List<ScoreTypeBean> that getEnterpriseQuestionList returns for one enterpriseId.
     */
    interface EnterpriseQuestionListView extends IBaseView {
        void showEnterpriseQuestionList(List<ScoreTypeBean> plist);

        void onEnterpriseQuestionListError();
    }

    /**
     * Takes the ParentBean from getExterpriseAddScoreUpdate, which names the record by id where
     * getExterpriseAddScore uses enterpriseId. bonusScore is a String in both calls.
     */
    interface ExterpriseAddScoreUpdateView extends IBaseView {
        void showExterpriseAddScoreUpdate(ParentBean parentBean);

        void onExterpriseAddScoreUpdateError();
    }

    /**
     * Takes the AddScoreBean that getExterpriseAddScoreQuery returns for an id.
     */
    interface ExterpriseAddScoreQueryView extends IBaseView {
        void showExterpriseAddScoreQuery(AddScoreBean addScore);

        void onExterpriseAddScoreQueryError();
    }

    /**
     * getExterpriseAddScore and getExterpriseAddScoreUpdate both return ParentBean, so this view
     * and the update view receive the same type.
     */
    interface ExterpriseAddScoreView extends IBaseView {
        void showExterpriseAddScore(ParentBean parentBean);

        void onExterpriseAddScoreError();
    }

    /**
     * Receives the whole CompanyByQueryBean for one page, so paging state stays with the caller's
     * pageNumber.
     */
    interface ExterpriseQueryByLatLogView extends IBaseView {
        void showExterpriseQueryByLatLogAll(CompanyByQueryBean companies);

        /**
         * The error callback takes no arguments, so which page failed is known only to the caller
         * that passed pageNumber.
         */
        void onExterpriseQueryByLatLogError();
    }
}
