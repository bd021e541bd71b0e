/*
 * Declares the enterprise-side contract in three layers: Model methods that return RxJava
 * Observables of BaseBean-wrapped replies, a Presenter with the same methods returning void, and
 * small View interfaces. Each View extends IBaseView and pairs one success callback with one error
 * callback. The View show methods take the same payload types the Model Observables carry inside
 * BaseBean; for example, EnterpriseBean serves all four account calls. Most error callbacks take
 * no arguments, so a screen learns only that a call failed. DeleteMaterialView gets a message, and
 * UploadFileView gets the file path.
 */
package com.dorvatra.code.mvp.contract;

import com.dorvatra.code.bean.EnterpriseBean;
import com.dorvatra.code.bean.FileBean;
import com.dorvatra.code.bean.NoteInfoBean;
import com.dorvatra.code.bean.ParentBean;
import com.dorvatra.code.bean.ScoreItemBean;
import com.dorvatra.code.bean.ScoreItemFromJGBean;
import com.dorvatra.code.bean.ScoreTypeBean;
import com.dorvatra.code.mvp.base.IBaseView;
import com.normerex.rxjavahelper.base.BaseBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * Describe: 企业端的概念
 */
public interface ICompanyContract {
    /**
     * getModifyInfo takes an untyped Map, so its keys and value types are not checked at compile
     * time. getNoteInfoAdd passes urls before names, while getUploadMaterial passes names before
     * urls. Both are plain Strings, so swapping them compiles without warning. getScoreItem is
     * overloaded: the one-argument form passes only typeId, and the two-argument form adds
     * unqualified.
     */
    interface Model {
        /**
         * 获取企业总分
         */
        Observable<BaseBean<EnterpriseBean>> getCompanyInfo();

        /**
         * 获取企业信息修改
         */
        Observable<BaseBean<EnterpriseBean>> getModifyInfo(Map<String, Object> map);

        /**
         * 企业修改密码
         */
        Observable<BaseBean<EnterpriseBean>> getModifyPwd(String oldPwd, String newPwd, String confirmNewPwd);

        /**
         * 企业修改头像的地址
         */
        Observable<BaseBean<EnterpriseBean>> getChanegHeadImg(String filePath);

        /**
         * 获取得分类型（用来传ID查详情、Type类型）
         */
        Observable<BaseBean<List<ScoreTypeBean>>> getScoreTypeAllList();

        /**
         * 根据企业扣分类型和 类型ID获取企业扣分
         */
        Observable<BaseBean<List<ScoreItemBean>>> getScoreItem(int typeId);

        /**
         * 根据企业扣分项类型ID和 类型ID获取企业扣分
         */
        Observable<BaseBean<List<ScoreItemBean>>> getScoreItem(int typeId, int unqualified);

        /**
         * 根据订单号和类型ID 获取监管人消息
         */
        Observable<BaseBean<List<ScoreItemFromJGBean>>> getScoreItemFromJG(int typeId, int enterpriseId, int unqualified);

        /**
         * 企业上传文件
         */
        Observable<BaseBean<FileBean>> getUploadFile(String picPath);

        /**
         * 企业上传资料
         */
        Observable<BaseBean<ParentBean>> getUploadMaterial(int itemId, int materialId, String names, String urls);

        /**
         * 获取我的问题修复状态
         */
        Observable<BaseBean<List<ScoreTypeBean>>> getMaterialState();
        /**
         * 获取问题列表
         */
        Observable<BaseBean<List<ScoreTypeBean>>> getIssueslist();

        /**
         * 企业留言列表
         */
        Observable<BaseBean<List<NoteInfoBean>>> getNoteInfoList(int enterpriseId);

        /**
         * 企业获取我的留言列表
         */
        Observable<BaseBean<List<NoteInfoBean>>> getMyNoteInfoList();
        /**
         * 获取留言详情
         */
        Observable<BaseBean<NoteInfoBean>> getNoteDetails(int id);

        /**
         * 企业添加留言列表
         */
        Observable<BaseBean<ParentBean>> getNoteInfoAdd(int enterpriseId, String remark, String title, String urls, String names, String useTime);

        /**
         * 企业删除指定凭证
         */
        Observable<BaseBean<ParentBean>> getDeleteMaterial(int fileId);

        /**
         * 企业删除预警信息
         */
        Observable<BaseBean<ParentBean>> getDeleteRemark(int id);
    }

    /**
     * Mirrors Model but returns void, so results reach a screen only through the matching View
     * callbacks below. Keep the order of the int arguments of getUploadMaterial and
     * getScoreItemFromJG, since swapping them still compiles.
     */
    interface Presenter {
        /**
         * 获取企业总分
         */
        void getCompanyInfo();

        /**
         * 获取企业信息修改
         */
        void getModifyInfo(Map<String, Object> map);

        /**
         * 企业修改密码
         */
        void getModifyPwd(String oldPwd, String newPwd, String confirmNewPwd);

        /**
         * 企业修改头像的地址
         */
        void getChanegHeadImg(String filePath);

        /**
         * 根据企业扣分类型和 类型ID获取企业扣分
         */
        void getScoreItem(int typeId);

        /**
         * 根据企业扣分项类型ID和 类型ID获取企业扣分
         */
        void getScoreItem(int typeId, int unqualified);

        /**
         * 根据订单号和类型ID 获取监管人消息
         */
        void getScoreItemFromJG(int typeId, int enterpriseId, int unqualified);

        /**
         * 获取得分类型（用来传ID查详情、Type类型）
         */
        void getScoreTypeAllList();

        /**
         * 获取留言详情
         */
        void getNoteDetails(int ID);

        /**
         * 企业获取我的留言列表
         */
        void getMyNoteInfoList();
        /**
         * 企业留言列表
         */
        void getNoteInfoList(int enterpriseId);

        /**
         * 企业添加留言列表
         */
        void getNoteInfoAdd(int enterpriseId,String remark,String title,String urls,String names,String useTime);

        /**
         * 企业上传文件
         */
        void getUploadFile(String picPath);

        /**
         * 企业上传资料
         */
        void getUploadMaterial(int itemId,int materialId, String names, String urls);
        /**
         * 获取我的问题修复状态
         */
        void getMaterialState();
        /**
         * 获取问题列表
         */
        void getIssueslist();
        /**
         * 企业删除指定凭证
         */
        void getDeleteMaterial(int fileId);

        /**
         * 企业删除预警信息
         */
        void getDeleteRemark(int id);
    }

    /**
     * Receives the EnterpriseBean from getCompanyInfo. getModifyInfo, getModifyPwd and
     * getChanegHeadImg return the same type, so each has its own view below to keep the answers
     * apart.
     */
    interface CompanyInfoView extends IBaseView {
        void showCompanyInfo(EnterpriseBean enterpriseBean);

        void onCompanyInfoError();
    }

    /**
     * Takes the EnterpriseBean from getModifyInfo, and its error callback carries no reason.
     */
    interface CompanyModifyView extends IBaseView {
        void showCompanyModify(EnterpriseBean enterpriseBean);

        void onCompanyModifyError();
    }

    /**
     * getModifyPwd takes the old, new and confirm passwords in that order, all Strings, so swapped
     * arguments still compile.
     */
    interface CompanyModifyPwdView extends IBaseView {
        void showCompanyModifyPwd(EnterpriseBean enterpriseBean);

        void onCompanyModifyPwdError();
    }

    /**
     * Takes the EnterpriseBean returned after getChanegHeadImg sends a file path.
     */
    interface ChanegHeadImgView extends IBaseView {
        void showChanegHeadImg(EnterpriseBean enterpriseBean);

        void onChanegHeadImgError();
    }

    /**
     * Both getScoreItem overloads return List<ScoreItemBean>, so one view type fits either the
     * typeId-only call or the call that also passes unqualified.
     */
    interface ScoreItemView extends IBaseView {
        void showScoreItem(List<ScoreItemBean> list);

        void OnshowScoreError();
    }

    /**
     * Takes the list from getScoreItemFromJG, whose three ints run typeId, enterpriseId,
     * unqualified. A swapped pair still compiles.
     */
    interface ScoreItemFromJGView extends IBaseView {
        void showScoreItemFromJG(List<ScoreItemFromJGBean> list);

        void OnScoreItemFromJGError();
    }

    /**
     * getScoreTypeAllList, getMaterialState and getIssueslist all return List<ScoreTypeBean>. This
     * view, MaterialStateView and IssueslistView each take that same list type, so the type alone
     * does not tell which call answered.
     */
    interface ScoreTypeAllListView extends IBaseView {
        void showScoreTypeAllList(List<ScoreTypeBean> list);

        void OnScoreTypeAllListError();
    }

    /**
     * Takes a single ParentBean rather than a list, unlike ScoreTypeAllListView.
     */
    interface ScoreTypeDetailsView extends IBaseView {
        void showScoreTypeDetailsList(ParentBean parentBean);

        void OnScoreTypeDetailsError();
    }

    /**
     * Receives the FileBean from getUploadFile, which takes a local picture path; both answers name that path.
     */
    interface UploadFileView extends IBaseView {
        /**
         * filePath repeats the picPath given to getUploadFile, so a screen that starts several
         * uploads can tell which one a reply or failure belongs to.
         */
        void showUploadFileList(String filePath, FileBean fileBean);

        void OnUploadFileError(String filePath);
    }

    /**
     * Takes the ParentBean from getUploadMaterial, whose itemId and materialId are both ints and
     * easy to swap.
     */
    interface UploadMaterialView extends IBaseView {
        void showUploadMaterialList(ParentBean parentBean);

        void OnUploadMaterialError();
    }

    /**
     * Takes the List<ScoreTypeBean> from getMaterialState, which takes no arguments.
     */
    interface MaterialStateView extends IBaseView {
        void showMaterialState(List<ScoreTypeBean> list);

        void OnMaterialStateError();
    }

    /**
     * Takes the List<ScoreTypeBean> from getIssueslist, which takes no arguments.
     */
    interface IssueslistView extends IBaseView {
        void showIssueslistState(List<ScoreTypeBean> list);

        void OnIssueslistError();
    }

    /**
     * getNoteDetails returns one NoteInfoBean for an id, where the note list views get many.
     */
    interface NoteDetailsView extends IBaseView {
        void showNoteDetailsList(NoteInfoBean noteInfoBean);

        void OnNoteDetailsError();
    }

    /**
     * Takes the ParentBean from getNoteInfoAdd, whose five String arguments run remark, title,
     * urls, names, useTime.
     */
    interface NoteInfoAddView extends IBaseView {
        void showNoteInfoAddList(ParentBean parentBean);

        void OnNoteInfoAddError();
    }

    /**
     * getNoteInfoList and getMyNoteInfoList both return List<NoteInfoBean>. Only the first takes
     * an enterpriseId.
     */
    interface NoteInfoListView extends IBaseView {
        void showNoteInfoList(List<NoteInfoBean> list);

        void OnNoteInfoListError();
    }

    /**
     * Unlike most error callbacks here, the failure carries a message String.
     */
    interface DeleteMaterialView extends IBaseView {
        void showDeleteMaterial(ParentBean parentBean);

        void OnDeleteMaterialError(String msg);
    }

    /**
     * Takes the ParentBean from getDeleteRemark, which deletes by a record id rather than the
     * fileId that getDeleteMaterial takes.
     */
    interface DeleteRemarkView extends IBaseView {
        void showDeleteRemark(ParentBean parentBean);

        void OnDeleteRemarkError();
    }
}
