/*
 * Declares the enterprise-side HTTP calls as a Retrofit interface. Each method binds one path from
 * Api to a verb and returns an RxJava Observable whose item is a BaseBean wrapping the typed
 * payload. Reads use @GET, updates use form-encoded or multipart @POST, and removals use @DELETE
 * with the record id in the path. File bytes are sent only by the two multipart methods.
 * getUploadMaterial and getNoteInfoAdd take names and urls as plain string fields instead.
 */
package com.dorvatra.code.mvp.api;

import com.dorvatra.code.bean.EnterpriseBean;
import com.dorvatra.code.bean.FileBean;
import com.dorvatra.code.bean.NoteInfoBean;
import com.dorvatra.code.bean.ParentBean;
import com.dorvatra.code.bean.ScoreItemBean;
import com.dorvatra.code.bean.ScoreItemFromJGBean;
import com.dorvatra.code.bean.ScoreTypeBean;
import com.normerex.rxjavahelper.base.BaseBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ICompanyApi {
    /**
     * 获取企业详情
     *
     * @return
     */
    @GET(Api.COMPANY_Detail)
    Observable<BaseBean<EnterpriseBean>> getCompanyInfo();

    /**
     * 修改头像
     *
     * @return
     */
    @Multipart
    @POST(Api.COMPANY_ChangeHeadImg)
    Observable<BaseBean<EnterpriseBean>> getChanegHeadImg(@Part MultipartBody.Part file);

    /**
     * 修改名称
     *
     * @return
     */
    @FormUrlEncoded
    @POST(Api.COMPANY_Modify)
    Observable<BaseBean<EnterpriseBean>> getModifyInfo(@FieldMap Map<String, Object> map);

    /**
     * 修改密码
     *
     * @return
     */
    @FormUrlEncoded
    @POST(Api.COMPANY_ModifyPwd)
    Observable<BaseBean<EnterpriseBean>> getModifyPwd(@Field("oldPsw") String oldpwd,
                                                      @Field("newPsw") String newpwd,
                                                      @Field("configPsw") String configpwd);

    /**
     * 获取评分类型
     *
     * @return
     */
    @GET(Api.COMPANY_ScoreType)
    Observable<BaseBean<List<ScoreTypeBean>>> getScoreTypeAllList();

    /**
     * 获取评分项目
     *
     * @param typeId
     * @return
     */
    @GET(Api.COMPANY_ScoringItem)
    Observable<BaseBean<List<ScoreItemBean>>> getScoreItem(@Path("typeId") int typeId);

    /**
     * 获取评分项目（主动选择未合格过的）
     *
     * @param typeId
     * @param unqualified
     * @return
     */
    @GET(Api.COMPANY_ScoringItem)
    Observable<BaseBean<List<ScoreItemBean>>> getScoreItem(@Path("typeId") int typeId,
                                                           @Query("unqualified") int unqualified);

    /**
     * 从监管端获取评分项目
     *
     * @param typeId
     * @return
     */
    @GET(Api.COMPANY_ScoringItemFromJG)
    Observable<BaseBean<List<ScoreItemFromJGBean>>> getScoreItemFromJG(@Path("typeId") int typeId, @Path("id") int id, @Query("unqualified") int unqualified);

    /**
     * 上传文件
     *
     * @param file
     * @return
     */
    @Multipart
    @POST(Api.COMPANY_UploadFile)
    Observable<BaseBean<FileBean>> getUploadFile(@Part MultipartBody.Part file);

    /**
     * 上传资料
     *
     * @param itemId
     * @param materialId
     * @param names
     * @param urls
     * @return
     */
    @FormUrlEncoded
    @POST(Api.COMPANY_UploadMaterial)
    Observable<BaseBean<ParentBean>> getUploadMaterial(@Field("itemId") int itemId,
                                                       @Field("id") int materialId,
                                                       @Field("names") String names,
                                                       @Field("urls") String urls);

    /**
     * 删除资料
     *
     * @param fileId
     * @return
     */
    @DELETE(Api.COMPANY_DELETE_Material)
    Observable<BaseBean<ParentBean>> getDeleteMaterial(@Path("fileId") int fileId);

    /**
     * 删除备注
     *
     * @param id
     * @return
     */
    @DELETE(Api.COMPANY_DELETE_remark)
    Observable<BaseBean<ParentBean>> getDeleteRemark(@Path("id") int id);

    /**
     * 消息通知详情
     * @param id
     * @return
     */
    @GET(Api.COMPANY_Note_details)
    Observable<BaseBean<NoteInfoBean>>getNoteDetails(@Path("id") int id);

    /**
     * 获取评分问题
     *
     * @return
     */
    @GET(Api.COMPANY_Issues_list)
    Observable<BaseBean<List<ScoreTypeBean>>> getIssueslist();

    /**
     * 获取评分材料的状态
     *
     * @return
     */
    @GET(Api.COMPANY_material_state)
    Observable<BaseBean<List<ScoreTypeBean>>> getMaterialState();

    /**
     * 获取整改通知
     *
     * @param enterpriseId
     * @return
     */
    @GET(Api.COMPANY_NoteList)
    Observable<BaseBean<List<NoteInfoBean>>> getNoteInfoList(@Path("enterpriseId") int enterpriseId);

    /**
     * 获取我的通知列表
     *
     * @return
     */
    @GET(Api.COMPANY_MyNoteList)
    Observable<BaseBean<List<NoteInfoBean>>> getMyNoteInfoList();


    /**
     * 添加通知
     *
     * @param enterpriseId
     * @param remark
     * @param title
     * @param urls
     * @param names
     * @param useTime
     * @return
     */
    @FormUrlEncoded
    @POST(Api.COMPANY_NoteAdd)
    Observable<BaseBean<ParentBean>> getNoteInfoAdd(@Field("enterpriseId") int enterpriseId,
                                                    @Field("remark") String remark,
                                                    @Field("title") String title,
                                                    @Field("urls") String urls,
                                                    @Field("names") String names,
                                                    @Field("useTime") String useTime);
}
