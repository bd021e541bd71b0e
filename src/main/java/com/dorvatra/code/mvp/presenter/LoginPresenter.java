/*
 * Drives the login, registration, reference-list and password-change screens. Each method forwards
 * its arguments to LoginModel and subscribes with a TransparentObserver built on the presenter's
 * context. When the request finishes, it casts the shared IBaseView to the ILoginContract sub-view
 * for that request. The view must implement each sub-view whose request it triggers, or the cast
 * fails with ClassCastException. Login and the industry list show the singleton LoadingDialog
 * before the request starts.
 */
package com.dorvatra.code.mvp.presenter;

import android.content.Context;

import com.dorvatra.code.base.BaseActivity;
import com.dorvatra.code.base.BaseFragment;
import com.dorvatra.code.bean.IndustryBean;
import com.dorvatra.code.bean.RegisterBean;
import com.dorvatra.code.bean.SmsBean;
import com.dorvatra.code.bean.StreetBean;
import com.dorvatra.code.bean.UserInfoBean;
import com.dorvatra.code.mvp.base.IBaseView;
import com.dorvatra.code.mvp.contract.ILoginContract;
import com.dorvatra.code.mvp.model.LoginModel;
import com.dorvatra.code.util.LoadingDialog;
import com.normerex.rxjavahelper.base.TransparentObserver;

import java.util.List;

public class LoginPresenter implements ILoginContract.Presenter {

    private IBaseView view;

    /**
     * Same context derivation as CompanyPresenter: an activity is used itself, a fragment gives
     * its getContext(), and any other view leaves context null.
     */
    public LoginPresenter(IBaseView view) {
        this.view = view;
        model = new LoginModel();
        if (this.view instanceof BaseActivity) {
            this.context = (BaseActivity) view;
        } else if (this.view instanceof BaseFragment) {
            this.context = ((BaseFragment) view).getContext();
        }
    }

    private ILoginContract.Model model;
    private Context context;

    @Override
    public void getLogin(String loginName, String loginPassword) {
        // The dialog is shown with its message before the request starts; both callbacks cancel it
        // before notifying the view.
        LoadingDialog.getInstance().setMessage("正在登录...").showDialog();
        model.getLogin(loginName, loginPassword)
                .subscribe(new TransparentObserver<UserInfoBean>(context) {
                    @Override
                    public void onSuccess(UserInfoBean bean) {
                        LoadingDialog.getInstance().cancelDialog();
                        ((ILoginContract.LoginView) view).showLogin(bean);

                    }

                    // Only the login error passes msg through, so onLoginError can show why the
                    // login failed.
                    @Override
                    public void doOnError(Throwable e, int code, String msg) {
                        super.doOnError(e, code, msg);
                        LoadingDialog.getInstance().cancelDialog();
                        ((ILoginContract.LoginView) view).onLoginError(msg);
                    }
                });

    }

    @Override
    public void getRegister(String licenseImg, String address, String area, String town, String contact, String enterpriseName,
                            Integer industryId, double latitude, double longitude, String legalRepresentative, String mobilePhone,
                            String password, String socialCreditCode, String street, String telephone) {
        // The fifteen arguments go to the model in this order. industryId is a boxed Integer, so it
        // may be null and is passed on as is.
        model.getRegister(licenseImg, address, area, town, contact, enterpriseName, industryId, latitude, longitude, legalRepresentative, mobilePhone, password, socialCreditCode, street, telephone)
                .subscribe(new TransparentObserver<RegisterBean>(context) {
                    @Override
                    public void onSuccess(RegisterBean bean) {
                        ((ILoginContract.RegisterView) view).showRegister(bean);

                    }

                    @Override
                    public void doOnError(Throwable e, int code, String msg) {
                        // Registration shows no dialog, and its error reaches the view without the
                        // msg text.
                        super.doOnError(e, code, msg);
                        ((ILoginContract.RegisterView) view).onRegisterError();
                    }
                });
    }

    @Override
    public void getIndustryAll() {
        // No message is set here, unlike login; both callbacks below cancel the dialog before the
        // view is told.
        LoadingDialog.getInstance().showDialog();

        model.getIndustryAll()
                .subscribe(new TransparentObserver<List<IndustryBean>>(context) {
                    @Override
                    public void onSuccess(List<IndustryBean> bean) {
                        LoadingDialog.getInstance().cancelDialog();
                        ((ILoginContract.IndustryView) view).showIndustry(bean);

                    }

                    @Override
                    public void doOnError(Throwable e, int code, String msg) {
                        super.doOnError(e, code, msg);
                        LoadingDialog.getInstance().cancelDialog();
                        ((ILoginContract.IndustryView) view).onIndustryError();
                    }
                });
    }

    @Override
    public void getStreetByArea() {
        // Takes no area argument; which streets come back is decided by the model.
        model.getStreetByArea()
                .subscribe(new TransparentObserver<List<StreetBean>>(context) {
                    @Override
                    public void onSuccess(List<StreetBean> bean) {
                        LoadingDialog.getInstance().cancelDialog();
                        ((ILoginContract.StreetView) view).showStreet(bean);

                    }

                    @Override
                    public void doOnError(Throwable e, int code, String msg) {
                        super.doOnError(e, code, msg);
                        LoadingDialog.getInstance().cancelDialog();
                        ((ILoginContract.StreetView) view).onStreetError();
                    }
                });
    }

    @Override
    public void getSmsCode(String mobilePhone, int typeId) {
        // typeId is forwarded untouched together with the phone number, and the result comes back
        // as an SmsBean.
        model.getSmsCode(mobilePhone, typeId)
                .subscribe(new TransparentObserver<SmsBean>(context) {
                    @Override
                    public void onSuccess(SmsBean bean) {
                        ((ILoginContract.SmsView) view).showSms(bean);

                    }

                    @Override
                    public void doOnError(Throwable e, int code, String msg) {
                        super.doOnError(e, code, msg);
                        ((ILoginContract.SmsView) view).onSmsError();
                    }
                });
    }

    @Override
    public void getChangePsw(String code, String password, String phone, String rePassword) {
        // Succeeds with a UserInfoBean, the same type that login returns.
        model.getChangePsw(code, password, phone, rePassword)
                .subscribe(new TransparentObserver<UserInfoBean>(context) {
                    @Override
                    public void onSuccess(UserInfoBean bean) {
                        ((ILoginContract.ChangePswView) view).showChangePsw(bean);

                    }

                    // Inside this callback the int parameter code shadows the method's String code
                    // argument, so code here is the error code, not the verification code.
                    @Override
                    public void doOnError(Throwable e, int code, String msg) {
                        super.doOnError(e, code, msg);
                        ((ILoginContract.ChangePswView) view).onChangePswError();
                    }
                });
    }

}
