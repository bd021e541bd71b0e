/*
 * Routes each regulator screen request to a model call and hands the result back to the screen
 * that asked for it. Every public method takes the same path: it calls the matching method on the
 * RegulatorsModel built in the constructor and subscribes a TransparentObserver made with the
 * stored context. On success it casts the single stored view to that request's sub-view interface
 * and calls its show method; on failure it calls that interface's error method. The view and
 * context are fixed at construction, so one presenter serves one screen, and that screen must
 * implement the sub-view interface of every method it triggers.
 */
package com.dorvatra.code.mvp.presenter;

import android.content.Context;

import com.dorvatra.code.base.BaseActivity;
import com.dorvatra.code.base.BaseFragment;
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
import com.dorvatra.code.mvp.contract.IRegulatorsContract;
import com.dorvatra.code.mvp.model.RegulatorsModel;
import com.normerex.rxjavahelper.base.TransparentObserver;

import java.util.List;

/**
 * Fields are written only in the constructor, so requests in flight share nothing but the view,
 * the context and the model.
 */
public class RegulatorPresenter implements IRegulatorsContract.Presenter {
    /**
     * Passed to every TransparentObserver. It stays null when the view is neither a BaseActivity
     * nor a BaseFragment. For a fragment it is whatever getContext() returned at construction,
     * which is null if the fragment was not yet attached.
     */
    private Context context;
    /**
     * Declared as IBaseView, but every callback casts it to a narrower IRegulatorsContract view. A
     * view that lacks the interface for a request it starts fails with ClassCastException only
     * when that request's result or error arrives, not when the request is made.
     */
    private IBaseView view;
    /**
     * One model per presenter, created in the constructor and never replaced.
     */
    private IRegulatorsContract.Model model;

    /**
     * BaseActivity is tested before BaseFragment, so a view matching both would take the activity
     * branch.
     */
    public RegulatorPresenter(IBaseView view) {
        this.view = view;
        model = new RegulatorsModel();
        if (view instanceof BaseActivity) {
            // An activity is itself a Context, so it is used directly; a fragment has to be asked
            // for one.
            context = (BaseActivity) view;
        } else if (view instanceof BaseFragment) {
            // Read once here and never refreshed, so a context obtained while the fragment was
            // detached stays null for this presenter's lifetime.
            context = ((BaseFragment) view).getContext();
        }
    }

    /**
     * page and pageSize go to the model unchanged, so whether paging starts at 0 or 1 is decided
     * by the model, not here. The response arrives as one CompanyByQueryBean rather than a list.
     */
    @Override
    public void getExterpriseQueryByLatLog(double latitude, double longitude, int page, int pageSize) {
        model.getExterpriseQueryByLatLog(latitude, longitude, page, pageSize)
                .subscribe(new TransparentObserver<CompanyByQueryBean>(context) {
                    @Override
                    public void onSuccess(CompanyByQueryBean bean) {
                        ((IRegulatorsContract.ExterpriseQueryByLatLogView) view)
                                .showExterpriseQueryByLatLogAll(bean);
                    }

                    @Override
                    public void doOnError(Throwable throwable, int errorCode, String errorMsg) {
                        // super.doOnError runs before the view's error hook, and every handler in
                        // this class keeps that order, so the observer's own handling happens
                        // before the screen reacts.
                        super.doOnError(throwable, errorCode, errorMsg);
                        ((IRegulatorsContract.ExterpriseQueryByLatLogView) view).onExterpriseQueryByLatLogError();
                    }
                });
    }

    /**
     * Takes no filter; whatever list onSuccess receives, empty or not, is passed to
     * showExterpriseAll unfiltered.
     */
    @Override
    public void getExterpriseAll() {
        model.getExterpriseAll().subscribe(new TransparentObserver<List<CompanyBean>>(context) {
            @Override
            public void onSuccess(List<CompanyBean> listBean) {
                ((IRegulatorsContract.ExterpriseAllView) view).showExterpriseAll(listBean);
            }

            @Override
            public void doOnError(Throwable throwable, int errorCode, String errorMsg) {
                super.doOnError(throwable, errorCode, errorMsg);
                ((IRegulatorsContract.ExterpriseAllView) view).onExterpriseAllError();
            }
        });
    }

    /**
     * Loads a single EnterpriseBean for enterpriseId; the id is not checked here, so zero or
     * negative values reach the model as given.
     */
    @Override
    public void getExterpriseDetail(int enterpriseId) {
        model.getExterpriseDetail(enterpriseId).subscribe(new TransparentObserver<EnterpriseBean>(context) {
            @Override
            public void onSuccess(EnterpriseBean bean) {
                ((IRegulatorsContract.ExterpriseDetailView) view).showExterpriseDetail(bean);
            }

            @Override
            public void doOnError(Throwable throwable, int errorCode, String errorMsg) {
                super.doOnError(throwable, errorCode, errorMsg);
                ((IRegulatorsContract.ExterpriseDetailView) view).onExterpriseDetailError();
            }
        });
    }

    /**
     * typeId is the second argument and enterpriseId the first; both are ints, so a swapped call
     * still compiles. The returned item list reaches showExterpriseData without change.
     */
    @Override
    public void getExterpriseData(int enterpriseId, int typeId) {
        model.getExterpriseData(enterpriseId, typeId).subscribe(new TransparentObserver<List<ExterpriseTypeItemBean>>(context) {
            @Override
            public void onSuccess(List<ExterpriseTypeItemBean> bean) {
                ((IRegulatorsContract.ExterpriseDataView) view).showExterpriseData(bean);
            }

            @Override
            public void doOnError(Throwable throwable, int errorCode, String errorMsg) {
                super.doOnError(throwable, errorCode, errorMsg);
                ((IRegulatorsContract.ExterpriseDataView) view).onExterpriseDataError();
            }
        });
    }

    /**
     * Returns the score groups of one enterprise as a list of EnterpriseScoreTypesBean.
     */
    @Override
    public void getExterpriseScoreData(int enterpriseId) {
        model.getExterpriseScoreData(enterpriseId).subscribe(new TransparentObserver<List<EnterpriseScoreTypesBean>>(context) {
            @Override
            public void onSuccess(List<EnterpriseScoreTypesBean> bean) {
                ((IRegulatorsContract.ExterpriseScoreDataView) view).showExterpriseScoreData(bean);
            }

            @Override
            public void doOnError(Throwable throwable, int errorCode, String errorMsg) {
                super.doOnError(throwable, errorCode, errorMsg);
                ((IRegulatorsContract.ExterpriseScoreDataView) view).onExterpriseScoreDataError();
            }
        });
    }

    @Override
    public void getExterpriseUploadData(int id, int isRequired, int itemId, int scoringItemScore, String names, String urls, int gradeId) {
        // id, isRequired, itemId and scoringItemScore are adjacent ints, and names and urls are
        // adjacent Strings. All are passed by position, so swapping two at a call site still
        // compiles.
        model.getExterpriseUploadData(id, isRequired, itemId, scoringItemScore, names, urls, gradeId)
                .subscribe(new TransparentObserver<ParentBean>(context) {
                    // The view receives the ParentBean as given; the presenter reads nothing from
                    // it.
                    @Override
                    public void onSuccess(ParentBean bean) {
                        ((IRegulatorsContract.ExterpriseUploadDataView) view).showExterpriseUploadData(bean);
                    }

                    @Override
                    public void doOnError(Throwable throwable, int errorCode, String errorMsg) {
                        super.doOnError(throwable, errorCode, errorMsg);
                        ((IRegulatorsContract.ExterpriseUploadDataView) view).onExterpriseUploadDataError();
                    }
                });
    }

    /**
     * Although the request is keyed by enterpriseId alone, success delivers a CompanyBean to
     * showExterpriseSubmitScore.
     */
    @Override
    public void getExterpriseSubmitScore(int enterpriseId) {
        model.getExterpriseSubmitScore(enterpriseId).subscribe(new TransparentObserver<CompanyBean>(context) {
            @Override
            public void onSuccess(CompanyBean bean) {
                ((IRegulatorsContract.ExterpriseSubmitScoreView) view).showExterpriseSubmitScore(bean);
            }

            @Override
            public void doOnError(Throwable throwable, int errorCode, String errorMsg) {
                super.doOnError(throwable, errorCode, errorMsg);
                ((IRegulatorsContract.ExterpriseSubmitScoreView) view).onExterpriseSubmitScoreError();
            }
        });
    }

    /**
     * bonusScore is a String and is forwarded without parsing, so any numeric check happens
     * outside this method. enterpriseId sits in the third position, between the Strings.
     */
    @Override
    public void getExterpriseAddScore(String bonusReason, String bonusScore, int enterpriseId, String names, String urls) {
        // Creates a bonus record for the enterprise given by enterpriseId, with its reason, score
        // and files.
        model.getExterpriseAddScore(bonusReason, bonusScore, enterpriseId, names, urls)
                .subscribe(new TransparentObserver<ParentBean>(context) {
                    @Override
                    public void onSuccess(ParentBean bean) {
                        ((IRegulatorsContract.ExterpriseAddScoreView) view).showExterpriseAddScore(bean);
                    }

                    @Override
                    public void doOnError(Throwable throwable, int errorCode, String errorMsg) {
                        super.doOnError(throwable, errorCode, errorMsg);
                        ((IRegulatorsContract.ExterpriseAddScoreView) view).onExterpriseAddScoreError();
                    }
                });
    }

    /**
     * Loads one AddScoreBean by id and hands it to showExterpriseAddScoreQuery; the presenter does
     * not validate id.
     */
    @Override
    public void getExterpriseAddScoreQuery(int id) {
        model.getExterpriseAddScoreQuery(id).subscribe(new TransparentObserver<AddScoreBean>(context) {
            @Override
            public void onSuccess(AddScoreBean bean) {
                ((IRegulatorsContract.ExterpriseAddScoreQueryView) view).showExterpriseAddScoreQuery(bean);
            }

            @Override
            public void doOnError(Throwable throwable, int errorCode, String errorMsg) {
                super.doOnError(throwable, errorCode, errorMsg);
                ((IRegulatorsContract.ExterpriseAddScoreQueryView) view).onExterpriseAddScoreQueryError();
            }
        });
    }

    @Override
    public void getExterpriseAddScoreUpdate(String bonusReason, String bonusScore, int id, String names, String urls) {
        // Same argument order as getExterpriseAddScore, but the int slot holds id, naming the
        // existing bonus record, not an enterprise.
        model.getExterpriseAddScoreUpdate(bonusReason, bonusScore, id, names, urls)
                .subscribe(new TransparentObserver<ParentBean>(context) {
                    // Success and failure go to the AddScoreUpdate view hooks, separate from the
                    // AddScore hooks used when a record is created.
                    @Override
                    public void onSuccess(ParentBean bean) {
                        ((IRegulatorsContract.ExterpriseAddScoreUpdateView) view).showExterpriseAddScoreUpdate(bean);
                    }

                    @Override
                    public void doOnError(Throwable throwable, int errorCode, String errorMsg) {
                        super.doOnError(throwable, errorCode, errorMsg);
                        ((IRegulatorsContract.ExterpriseAddScoreUpdateView) view).onExterpriseAddScoreUpdateError();
                    }
                });
    }

    /**
     * Despite the method name, the result is a list of ScoreTypeBean. It is delivered to
     * showEnterpriseQuestionList.
     */
    @Override
    public void getEnterpriseQuestionList(int enterpriseId) {
        model.getEnterpriseQuestionList(enterpriseId).subscribe(new TransparentObserver<List<ScoreTypeBean>>(context) {
            @Override
            public void onSuccess(List<ScoreTypeBean> t) {
                ((IRegulatorsContract.EnterpriseQuestionListView) view).showEnterpriseQuestionList(t);
            }

            @Override
            public void doOnError(Throwable throwable, int errorCode, String errorMsg) {
                super.doOnError(throwable, errorCode, errorMsg);
                ((IRegulatorsContract.EnterpriseQuestionListView) view).onEnterpriseQuestionListError();
            }
        });
    }

    /**
     * This method and getScoreRecordDetailsBYJG take the same int and yield the same
     * ScoreDetailsBean, but they call different model methods and report to different view
     * interfaces. A screen must implement the interface of the one it calls.
     */
    @Override
    public void getScoreRecordDetails(int id) {
        model.getScoreRecordDetails(id).subscribe(new TransparentObserver<ScoreDetailsBean>(context) {
            @Override
            public void onSuccess(ScoreDetailsBean t) {
                ((IRegulatorsContract.ScoreRecordDetailsView) view).showScoreRecordDetailsData(t);
            }

            @Override
            public void doOnError(Throwable throwable, int errorCode, String errorMsg) {
                super.doOnError(throwable, errorCode, errorMsg);
                ((IRegulatorsContract.ScoreRecordDetailsView) view).onScoreRecordDetailsError();
            }
        });
    }

    /**
     * Success goes to showScoreRecordDetailsBYJGData and failure to onScoreRecordDetailsBYJGError,
     * never to the plain ScoreRecordDetailsView hooks.
     */
    @Override
    public void getScoreRecordDetailsBYJG(int id) {
        model.getScoreRecordDetailsBYJG(id).subscribe(new TransparentObserver<ScoreDetailsBean>(context) {
            @Override
            public void onSuccess(ScoreDetailsBean t) {
                ((IRegulatorsContract.ScoreRecordDetailsBYJGView) view).showScoreRecordDetailsBYJGData(t);
            }

            @Override
            public void doOnError(Throwable throwable, int errorCode, String errorMsg) {
                super.doOnError(throwable, errorCode, errorMsg);
                ((IRegulatorsContract.ScoreRecordDetailsBYJGView) view).onScoreRecordDetailsBYJGError();
            }
        });
    }

    /**
     * No arguments; the aggregate StatisticsDataBean goes to showScoreRecordData.
     */
    @Override
    public void getScoreRecordData() {
        model.getScoreRecordData().subscribe(new TransparentObserver<StatisticsDataBean>(context) {
            @Override
            public void onSuccess(StatisticsDataBean bean) {
                ((IRegulatorsContract.ScoreRecordDataView) view).showScoreRecordData(bean);
            }

            @Override
            public void doOnError(Throwable throwable, int errorCode, String errorMsg) {
                super.doOnError(throwable, errorCode, errorMsg);
                ((IRegulatorsContract.ScoreRecordDataView) view).onScoreRecordDataError();
            }
        });
    }

    /**
     * Returns one StatisticsDataMouthBean per entry the model supplies; the list order and length
     * are left as the model gives them.
     */
    @Override
    public void getScoreRecordByMouth() {
        model.getScoreRecordByMouth().subscribe(new TransparentObserver<List<StatisticsDataMouthBean>>(context) {
            @Override
            public void onSuccess(List<StatisticsDataMouthBean> bean) {
                ((IRegulatorsContract.ScoreRecordByMouthView) view).showScoreRecordByMouthData(bean);
            }

            @Override
            public void doOnError(Throwable throwable, int errorCode, String errorMsg) {
                super.doOnError(throwable, errorCode, errorMsg);
                ((IRegulatorsContract.ScoreRecordByMouthView) view).onScoreRecordByMouthError();
            }
        });
    }

    /**
     * Same shape as getScoreRecordByMouth, but the list holds StatisticsDataIndustryBean entries
     * and goes to the ScoreRecordByIndustryView hooks.
     */
    @Override
    public void getScoreRecordByIndustry() {
        model.getScoreRecordByIndustry().subscribe(new TransparentObserver<List<StatisticsDataIndustryBean>>(context) {
            @Override
            public void onSuccess(List<StatisticsDataIndustryBean> t) {
                ((IRegulatorsContract.ScoreRecordByIndustryView) view).showScoreRecordByIndustryData(t);
            }

            @Override
            public void doOnError(Throwable throwable, int errorCode, String errorMsg) {
                // As in every handler here, the base error handling runs first and then
                // onScoreRecordByIndustryError is called with no arguments, so the screen gets no
                // error code or message.
                super.doOnError(throwable, errorCode, errorMsg);
                ((IRegulatorsContract.ScoreRecordByIndustryView) view).onScoreRecordByIndustryError();
            }
        });
    }
}
