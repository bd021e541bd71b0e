/*
 * Routes each enterprise-side request of the company screens from a view to CompanyModel and back.
 * Every public method subscribes to one model call with a TransparentObserver bound to the
 * presenter's context. It then casts the stored IBaseView to the ICompanyContract sub-view that
 * matches that request and hands it either the result or an error signal. The view, model and
 * context are fixed at construction and shared by all requests, and no per-request state is kept
 * in fields, so the methods carry no required call order. Of all these methods, only the material
 * upload shows and dismisses the shared LoadingDialog.
 */
package com.dorvatra.code.mvp.presenter;

import android.content.Context;

import com.dorvatra.code.base.BaseActivity;
import com.dorvatra.code.base.BaseFragment;
import com.dorvatra.code.bean.EnterpriseBean;
import com.dorvatra.code.bean.FileBean;
import com.dorvatra.code.bean.NoteInfoBean;
import com.dorvatra.code.bean.ParentBean;
import com.dorvatra.code.bean.ScoreItemBean;
import com.dorvatra.code.bean.ScoreItemFromJGBean;
import com.dorvatra.code.bean.ScoreTypeBean;
import com.dorvatra.code.mvp.base.IBaseView;
import com.dorvatra.code.mvp.contract.ICompanyContract;
import com.dorvatra.code.mvp.model.CompanyModel;
import com.dorvatra.code.util.LoadingDialog;
import com.normerex.rxjavahelper.base.TransparentObserver;

import java.util.List;
import java.util.Map;

/**
 * Each method builds its own anonymous observer, so a view must implement every sub-view interface
 * whose request it triggers, or the cast inside the callback throws ClassCastException.
 */
public class CompanyPresenter implements ICompanyContract.Presenter {

    /**
     * One view serves every callback; each callback narrows it to the ICompanyContract view type
     * that belongs to its request.
     */
    private IBaseView view;

    /**
     * Derives the observer context from the view: an activity is its own context, and a fragment
     * supplies getContext(), which is null while the fragment is not attached. For any other
     * IBaseView, context stays null and that null is what every TransparentObserver receives.
     */
    public CompanyPresenter(IBaseView view) {
        this.view = view;
        // The model is created here rather than passed in, so each presenter owns its own
        // CompanyModel.
        model = new CompanyModel();
        if (this.view instanceof BaseActivity) {
            this.context = (BaseActivity) view;
        } else if (this.view instanceof BaseFragment) {
            this.context = ((BaseFragment) view).getContext();
        }
    }

    /**
     * Declared after the constructor but assigned in it; neither field has an initializer, so the
     * declaration order has no effect.
     */
    private ICompanyContract.Model model;
    private Context context;

    @Override
    public void getCompanyInfo() {

        // Subscribing starts the request; success goes to showCompanyInfo, and failure runs the
        // base error handling before onCompanyInfoError.
        model.getCompanyInfo().subscribe(new TransparentObserver<EnterpriseBean>(context) {
            @Override
            public void onSuccess(EnterpriseBean bean) {
                ((ICompanyContract.CompanyInfoView) view).showCompanyInfo(bean);
            }

            @Override
            public void doOnError(Throwable e, int code, String msg) {
                // super runs first so the base observer's handling of the failure happens before
                // the view's own error hook.
                super.doOnError(e, code, msg);
                ((ICompanyContract.CompanyInfoView) view).onCompanyInfoError();
            }
        });

    }

    @Override
    public void getModifyInfo(Map<String, Object> map) {
        // The map is forwarded untouched; its keys and values are whatever the calling screen put
        // in.
        model.getModifyInfo(map).subscribe(new TransparentObserver<EnterpriseBean>(context) {
            @Override
            public void onSuccess(EnterpriseBean bean) {
                ((ICompanyContract.CompanyModifyView) view).showCompanyModify(bean);
            }

            @Override
            public void doOnError(Throwable e, int code, String msg) {
                super.doOnError(e, code, msg);
                ((ICompanyContract.CompanyModifyView) view).onCompanyModifyError();
            }
        });
    }

    @Override
    public void getModifyPwd(String oldPassWord, String newPassWord, String confirmPassWord) {
        // The three password strings go to the model as they are; no comparison between new and
        // confirmation is made here.
        model.getModifyPwd(oldPassWord, newPassWord, confirmPassWord).subscribe(new TransparentObserver<EnterpriseBean>(context) {
            @Override
            public void onSuccess(EnterpriseBean bean) {
                ((ICompanyContract.CompanyModifyPwdView) view).showCompanyModifyPwd(bean);
            }

            @Override
            public void doOnError(Throwable e, int code, String msg) {
                super.doOnError(e, code, msg);
                ((ICompanyContract.CompanyModifyPwdView) view).onCompanyModifyPwdError();
            }
        });
    }

    @Override
    public void getChanegHeadImg(String filePath) {
        // filePath is forwarded as is, and success returns an EnterpriseBean, the same type as the
        // info and modify calls.
        model.getChanegHeadImg(filePath).subscribe(new TransparentObserver<EnterpriseBean>(context) {
            @Override
            public void onSuccess(EnterpriseBean bean) {
                ((ICompanyContract.ChanegHeadImgView) view).showChanegHeadImg(bean);
            }

            @Override
            public void doOnError(Throwable e, int code, String msg) {
                super.doOnError(e, code, msg);
                ((ICompanyContract.ChanegHeadImgView) view).onChanegHeadImgError();
            }
        });
    }

    /**
     * 获取分数项目（寄望状态）
     *
     * @param typeId       scoring type id
     * @param enterpriseId the enterprise's id
     * @param unqualified  the unqualified filter, sent as is
     */
    @Override
    public void getScoreItemFromJG(int typeId, int enterpriseId, int unqualified) {
        // enterpriseId and unqualified are passed to the model unchanged.
        model.getScoreItemFromJG(typeId, enterpriseId, unqualified).subscribe(new TransparentObserver<List<ScoreItemFromJGBean>>(context) {
            // The whole list goes to the view without filtering, so an empty list is shown as it
            // is.
            @Override
            public void onSuccess(List<ScoreItemFromJGBean> bean) {
                ((ICompanyContract.ScoreItemFromJGView) view).showScoreItemFromJG(bean);

            }

            @Override
            public void doOnError(Throwable e, int code, String msg) {
                super.doOnError(e, code, msg);
                ((ICompanyContract.ScoreItemFromJGView) view).OnScoreItemFromJGError();
            }
        });

    }

    @Override
    public void getScoreItem(int typeId) {
        // Reports through the same ScoreItemView callbacks as the two-argument overload below, so
        // the view cannot tell which overload produced a list.
        model.getScoreItem(typeId).subscribe(new TransparentObserver<List<ScoreItemBean>>(context) {
            @Override
            public void onSuccess(List<ScoreItemBean> bean) {
                ((ICompanyContract.ScoreItemView) view).showScoreItem(bean);

            }

            @Override
            public void doOnError(Throwable e, int code, String msg) {
                super.doOnError(e, code, msg);
                ((ICompanyContract.ScoreItemView) view).OnshowScoreError();
            }
        });
    }
    /**
     * 获取分数项目
     *
     * @param typeId      分数类型id
     * @param unqualified the unqualified filter, sent as is
     */
    @Override
    public void getScoreItem(int typeId, int unqualified) {
        // Same as the single-argument overload; the only difference is that unqualified is also
        // sent to the model.
        model.getScoreItem(typeId, unqualified).subscribe(new TransparentObserver<List<ScoreItemBean>>(context) {
            @Override
            public void onSuccess(List<ScoreItemBean> bean) {
                ((ICompanyContract.ScoreItemView) view).showScoreItem(bean);

            }

            @Override
            public void doOnError(Throwable e, int code, String msg) {
                super.doOnError(e, code, msg);
                ((ICompanyContract.ScoreItemView) view).OnshowScoreError();
            }
        });
    }

    /**
     * 查询所有的分数类型及数目
     */
    @Override
    public void getScoreTypeAllList() {
        // List<ScoreTypeBean> is also the result type of getMaterialState and getIssueslist, but
        // each of them reports to its own view interface.
        model.getScoreTypeAllList().subscribe(new TransparentObserver<List<ScoreTypeBean>>(context) {
            @Override
            public void onSuccess(List<ScoreTypeBean> bean) {
                ((ICompanyContract.ScoreTypeAllListView) view).showScoreTypeAllList(bean);

            }

            @Override
            public void doOnError(Throwable e, int code, String msg) {
                super.doOnError(e, code, msg);
                ((ICompanyContract.ScoreTypeAllListView) view).OnScoreTypeAllListError();
            }
        });
    }

    /**
     * 上传材料
     *
     * @param itemId     条目id
     * @param materialId
     * @param names      材料标题
     * @param urls       材料文件（含地址）
     */
    @Override
    public void getUploadMaterial(int itemId, int materialId, String names, String urls) {
        // The dialog opens before subscribing, so it stays visible for the whole upload; the
        // success and error branches below each cancel it before notifying the view.
        LoadingDialog.getInstance().setMessage("正在上传材料...").showDialog();

        model.getUploadMaterial(itemId, materialId, names, urls).subscribe(new TransparentObserver<ParentBean>(context) {
            @Override
            public void onSuccess(ParentBean bean) {
                LoadingDialog.getInstance().cancelDialog();
                ((ICompanyContract.UploadMaterialView) view).showUploadMaterialList(bean);

            }

            @Override
            public void doOnError(Throwable e, int code, String msg) {
                super.doOnError(e, code, msg);
                // Cancelled after super.doOnError, so the dialog stays up while the base error
                // handling runs.
                LoadingDialog.getInstance().cancelDialog();
                ((ICompanyContract.UploadMaterialView) view).OnUploadMaterialError();
            }
        });
    }

    @Override
    public void getUploadFile(final String filePath) {
        model.getUploadFile(filePath).subscribe(new TransparentObserver<FileBean>(context) {
            @Override
            public void onSuccess(FileBean bean) {
                ((ICompanyContract.UploadFileView) view).showUploadFileList(filePath, bean);

            }

            @Override
            public void doOnError(Throwable e, int code, String msg) {
                super.doOnError(e, code, msg);
                ((ICompanyContract.UploadFileView) view).OnUploadFileError(filePath);
            }
        });
    }

    /**
     * 获取企业通知列表
     *
     * @param enterpriseId the enterprise's id
     */
    @Override
    public void getNoteInfoList(int enterpriseId) {
        // The enterprise id goes straight to the model.
        model.getNoteInfoList(enterpriseId).subscribe(new TransparentObserver<List<NoteInfoBean>>(context) {
            @Override
            public void onSuccess(List<NoteInfoBean> bean) {
                ((ICompanyContract.NoteInfoListView) view).showNoteInfoList(bean);

            }

            @Override
            public void doOnError(Throwable e, int code, String msg) {
                super.doOnError(e, code, msg);
                ((ICompanyContract.NoteInfoListView) view).OnNoteInfoListError();
            }
        });
    }

    @Override
    public void getMyNoteInfoList() {
        // Reports through NoteInfoListView exactly like getNoteInfoList, so a view that issues
        // both requests cannot tell from the callback which list arrived.
        model.getMyNoteInfoList().subscribe(new TransparentObserver<List<NoteInfoBean>>(context) {
            @Override
            public void onSuccess(List<NoteInfoBean> bean) {
                ((ICompanyContract.NoteInfoListView) view).showNoteInfoList(bean);

            }

            @Override
            public void doOnError(Throwable e, int code, String msg) {
                super.doOnError(e, code, msg);
                ((ICompanyContract.NoteInfoListView) view).OnNoteInfoListError();
            }
        });
    }

    /**
     * 添加企业通知
     *
     * @param enterpriseId 企业Id
     * @param remark
     * @param title
     * @param urls
     * @param names
     * @param useTime
     */
    @Override
    public void getNoteInfoAdd(int enterpriseId, String remark, String title, String urls, String names, String useTime) {
        // All six values are forwarded in their declared order; no field is checked for null or
        // empty here.
        model.getNoteInfoAdd(enterpriseId, remark, title, urls, names, useTime).subscribe(new TransparentObserver<ParentBean>(context) {
            @Override
            public void onSuccess(ParentBean bean) {
                ((ICompanyContract.NoteInfoAddView) view).showNoteInfoAddList(bean);

            }

            @Override
            public void doOnError(Throwable e, int code, String msg) {
                super.doOnError(e, code, msg);
                ((ICompanyContract.NoteInfoAddView) view).OnNoteInfoAddError();
            }
        });
    }

    @Override
    public void getNoteDetails(int noticeId) {
        // Yields a single NoteInfoBean for one notice, unlike the two list calls above.
        model.getNoteDetails(noticeId).subscribe(new TransparentObserver<NoteInfoBean>(context) {
            @Override
            public void onSuccess(NoteInfoBean bean) {
                ((ICompanyContract.NoteDetailsView) view).showNoteDetailsList(bean);

            }

            @Override
            public void doOnError(Throwable e, int code, String msg) {
                super.doOnError(e, code, msg);
                ((ICompanyContract.NoteDetailsView) view).OnNoteDetailsError();
            }
        });
    }

    /**
     * 上传材料状态
     */
    @Override
    public void getMaterialState() {
        model.getMaterialState().subscribe(new TransparentObserver<List<ScoreTypeBean>>(context) {
            @Override
            public void onSuccess(List<ScoreTypeBean> bean) {
                ((ICompanyContract.MaterialStateView) view).showMaterialState(bean);

            }

            @Override
            public void doOnError(Throwable e, int code, String msg) {
                super.doOnError(e, code, msg);
                ((ICompanyContract.MaterialStateView) view).OnMaterialStateError();
            }
        });
    }

    /**
     * 待寄望和待解决问题
     */
    @Override
    public void getIssueslist() {
        model.getIssueslist().subscribe(new TransparentObserver<List<ScoreTypeBean>>(context) {
            @Override
            public void onSuccess(List<ScoreTypeBean> bean) {
                ((ICompanyContract.IssueslistView) view).showIssueslistState(bean);

            }

            @Override
            public void doOnError(Throwable e, int code, String msg) {
                super.doOnError(e, code, msg);
                ((ICompanyContract.IssueslistView) view).OnIssueslistError();
            }
        });
    }

    /**
     * 删除待解决问题
     *
     * @param id the notice's id
     */
    @Override
    public void getDeleteRemark(int id) {
        model.getDeleteRemark(id).subscribe(new TransparentObserver<ParentBean>(context) {
            @Override
            public void onSuccess(ParentBean bean) {
                // A null result is dropped without any callback: the view gets neither
                // showDeleteRemark nor an error, so a screen waiting on one of them stays as it
                // is.
                if (bean != null) {
                    ((ICompanyContract.DeleteRemarkView) view).showDeleteRemark(bean);
                }
            }

            @Override
            public void doOnError(Throwable e, int code, String msg) {
                super.doOnError(e, code, msg);
                ((ICompanyContract.DeleteRemarkView) view).OnDeleteRemarkError();
            }
        });
    }

    /**
     * 删除企业上传材料接口
     *
     * @param fileId
     */
    @Override
    public void getDeleteMaterial(int fileId) {
        model.getDeleteMaterial(fileId).subscribe(new TransparentObserver<ParentBean>(context) {
            @Override
            public void onSuccess(ParentBean bean) {
                // Same null guard as getDeleteRemark: a null bean means the view hears nothing.
                if (bean != null) {
                    ((ICompanyContract.DeleteMaterialView) view).showDeleteMaterial(bean);
                }
            }

            // Unlike the other error hooks in this presenter, this one passes the msg text on to
            // the view so it can be shown.
            @Override
            public void doOnError(Throwable e, int code, String msg) {
                super.doOnError(e, code, msg);
                ((ICompanyContract.DeleteMaterialView) view).OnDeleteMaterialError(msg);
            }
        });
    }

}
