/*
 * Serves as the data layer behind ICompanyContract.Model: each method forwards its arguments to
 * the matching ICompanyApi call and composes the returned Observable with
 * Transformer.switchSchedulers() before handing it back. The constructor fills the inherited api
 * field once, and most methods read that field. The two upload methods instead build an OkHttp
 * multipart part from a local path and call a separate interface from RxJavaHelper.createApi. No
 * method keeps state of its own or inspects a response, so results and errors reach the caller
 * only through the returned Observable.
 */
package com.dorvatra.code.mvp.model;

import com.dorvatra.code.bean.EnterpriseBean;
import com.dorvatra.code.bean.FileBean;
import com.dorvatra.code.bean.NoteInfoBean;
import com.dorvatra.code.bean.ParentBean;
import com.dorvatra.code.bean.ScoreItemBean;
import com.dorvatra.code.bean.ScoreItemFromJGBean;
import com.dorvatra.code.bean.ScoreTypeBean;
import com.dorvatra.code.mvp.api.ICompanyApi;
import com.dorvatra.code.mvp.base.BaseModel;
import com.dorvatra.code.mvp.contract.ICompanyContract;
import com.normerex.rxjavahelper.RxJavaHelper;
import com.normerex.rxjavahelper.base.BaseBean;
import com.normerex.rxjavahelper.http.Transformer;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CompanyModel extends BaseModel<ICompanyApi> implements ICompanyContract.Model {
    public CompanyModel() {
        // Every method other than the two uploads dereferences api, so it has to be set here
        // before any of them runs.
        api = getApiInstance(ICompanyApi.class);
    }

    @Override
    public Observable<BaseBean<EnterpriseBean>> getCompanyInfo() {
        return api.getCompanyInfo().compose(Transformer.switchSchedulers());
    }

    @Override
    public Observable<BaseBean<EnterpriseBean>> getModifyInfo(Map<String, Object> params) {
        return api.getModifyInfo(params).compose(Transformer.switchSchedulers());
    }

    @Override
    public Observable<BaseBean<EnterpriseBean>> getModifyPwd(String userPwd, String newPwd, String confirmPwd) {
        // The three password strings are passed in this order and none is compared here, so
        // nothing in this class rejects a newPwd that differs from confirmPwd.
        return api.getModifyPwd(userPwd,newPwd,confirmPwd).compose(Transformer.switchSchedulers());
    }

    @Override
    public Observable<BaseBean<EnterpriseBean>> getChanegHeadImg(String filePath) {
        // The path is wrapped as a File without checking that it exists;
        // RequestBody.create(MediaType, File) reads the bytes only when OkHttp writes the body, so
        // a missing file is not detected at this point.
        File file = new File(filePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // Goes through a fresh interface from RxJavaHelper.createApi rather than the api field set
        // in the constructor.
        return RxJavaHelper.createApi(ICompanyApi.class).getChanegHeadImg(part).compose(Transformer.switchSchedulers());
    }

    @Override
    public Observable<BaseBean<List<ScoreItemFromJGBean>>> getScoreItemFromJG(int typeId,int enterpriseId,int unqualified) {
        return api.getScoreItemFromJG(typeId,enterpriseId,unqualified).compose(Transformer.switchSchedulers());
    }

    @Override
    public Observable<BaseBean<List<ScoreItemBean>>> getScoreItem(int typeId) {
        return api.getScoreItem(typeId).compose(Transformer.switchSchedulers());
    }

    @Override
    public Observable<BaseBean<List<ScoreItemBean>>> getScoreItem(int typeId, int unqualified) {
        // Unlike the one-argument overload, this version also sends unqualified, through a
        // separate api method.
        return api.getScoreItem(typeId, unqualified).compose(Transformer.switchSchedulers());
    }

    @Override
    public Observable<BaseBean<List<ScoreTypeBean>>> getScoreTypeAllList() {
        return api.getScoreTypeAllList().compose(Transformer.switchSchedulers());
    }

    @Override
    public Observable<BaseBean<ParentBean>> getUploadMaterial(int itemId, int materialId, String names, String urls) {
        return api.getUploadMaterial(itemId,materialId,names,urls).compose(Transformer.switchSchedulers());
    }

    @Override
    public Observable<BaseBean<FileBean>> getUploadFile(String filePath){
        File file = new File(filePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("file/*"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        return RxJavaHelper.createApi(ICompanyApi.class).getUploadFile(part).compose(Transformer.switchSchedulers());

    }


    @Override
    public Observable<BaseBean<List<NoteInfoBean>>> getNoteInfoList(int companyId) {
        return api.getNoteInfoList(companyId).compose(Transformer.switchSchedulers());
    }

    @Override
    public Observable<BaseBean<List<NoteInfoBean>>> getMyNoteInfoList() {
        return api.getMyNoteInfoList().compose(Transformer.switchSchedulers());
    }

    @Override
    public Observable<BaseBean<ParentBean>> getNoteInfoAdd(int enterpriseId,String remark,String title,String urls,String names,String useTime){
        // Six values go by position and five of them are Strings, so swapping urls and names or
        // title and remark still compiles but stores each under the other's field.
        return api.getNoteInfoAdd(enterpriseId,remark,title,urls,names,useTime).compose(Transformer.switchSchedulers());
    }

    @Override
    public Observable<BaseBean<NoteInfoBean>> getNoteDetails(int id) {
        return api.getNoteDetails(id).compose(Transformer.switchSchedulers());
    }

    @Override
    public Observable<BaseBean<List<ScoreTypeBean>>> getMaterialState(){
        return api.getMaterialState().compose(Transformer.switchSchedulers());
    }

    @Override
    public Observable<BaseBean<List<ScoreTypeBean>>> getIssueslist(){
        return api.getIssueslist().compose(Transformer.switchSchedulers());
    }

    @Override
    public Observable<BaseBean<ParentBean>> getDeleteRemark(int id){
        return api.getDeleteRemark(id).compose(Transformer.switchSchedulers());
    }

    @Override
    public Observable<BaseBean<ParentBean>> getDeleteMaterial(int fileId){
        return api.getDeleteMaterial(fileId).compose(Transformer.switchSchedulers());
    }



}
