/*
 * Observer for BaseBean responses that, when built with a Context, shows a loading dialog from
 * subscription until completion or error. Successful data goes to onSuccess; failed beans and
 * stream errors go to doOnError. doOnError posts codes 994 and 999 to the default EventBus and
 * toasts a message for every other code. showLoading and hideLoading share the dialog fields, so
 * at most one dialog is built at a time.
 */
package com.normerex.rxjavahelper.base;

import android.content.Context;

import com.normerex.rxjavahelper.utils.NetWorkUtil;
import com.dranerio.component.MyLoadingDialog;
import com.dranerio.component.MyToast;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.OnErrorNotImplementedException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

/**
 * function:loading加载框
 */

public abstract class LoadingObserver<T> implements Observer<BaseBean<T>> {
    /**
     * Null when the no-argument constructor is used, which disables the dialog.
     */
    private Context mContext;
    private MyLoadingDialog.Builder builder;
    private MyLoadingDialog myLoadingDialog;

    /**
     * Without a context no loading dialog is shown.
     */
    protected LoadingObserver() {
    }

    protected LoadingObserver(Context context) {
        mContext = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The dialog shows for the whole request when there is a context. It is hidden only in
        // onComplete or onError, never when onNext gets a failed bean.
        if (mContext != null) {
            showLoading();
        }
    }

    @Override
    public void onNext(BaseBean<T> response) {
        if (response.isSuccess()) {
            onSuccess(response.getData());
        } else {
            doOnError(null, response.getErrorCode(), response.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        // Code 10086 selects the throwable-type mapping in doOnError; the dialog is dismissed here
        // because no onComplete follows an error.
        doOnError(e, 10086, null);
        hideLoading();
    }

    public abstract void onSuccess(T response);

    @Override
    public void onComplete() {
        hideLoading();
    }

    public void doOnError(Throwable e, int errorCode, String detailMes) {
        // Unlike BaseObserver, code 995 is not posted here and falls through to the toast branch.
        if (errorCode == 994) {
            //these status codes are posted to EventBus subscribers instead of toasted
            EventBus.getDefault().post(errorCode);
        } else if (errorCode == 999) {
            EventBus.getDefault().post(errorCode);
        } else {
            // Trace: with the network up and a SocketTimeoutException under code 10086, the
            // message becomes "Access failure, please try again later"; with the network down, any
            // code toasts "Network not connected".
            if (!NetWorkUtil.isNetworkAvailable(BaseRxHttpApplication.getContext())) {
                detailMes = "Network not connected";
            } else if (errorCode == 10086) {
                if (e instanceof UnknownHostException) {
                    detailMes = "Server exception please try again later";
                } else if (e instanceof ConnectException) {
                    detailMes = "Access failure, please try again later";

                } else if (e instanceof SocketTimeoutException) {
                    detailMes = "Access failure, please try again later";

                } else if (e instanceof TimeoutException) {
                    detailMes = "Access failure, please try again later";

                } else if (e instanceof OnErrorNotImplementedException) {
                    detailMes = "Invalid network path configuration";
                } else if (e instanceof HttpException) {
                    detailMes = e.getMessage();
                } else {
                    // An unmatched throwable returns without a toast, and onError's next step
                    // still hides the dialog.
                    if (errorCode == 10086) {
                        return;
                    } else {
                        detailMes = "Unknown error";
                    }
                }
            }
            MyToast.showToast(BaseRxHttpApplication.getContext(), detailMes);
        }
    }

    private void showLoading() {
        builder = new MyLoadingDialog.Builder(mContext);
        if (builder != null) {
            // A dialog that is already held is neither rebuilt nor shown again, so repeated
            // subscriptions on one observer don't stack dialogs.
            if (myLoadingDialog == null) {
                myLoadingDialog = builder
                        .setMessage("Loading")
                        .setCancelable(true)
                        .setCancelOutside(false)
                        .create();
                myLoadingDialog.show();
            }
        }
    }

    private void hideLoading() {
        if (myLoadingDialog != null && myLoadingDialog.isShowing()) {
            myLoadingDialog.dismiss();
            // Clearing the field lets a later subscription build a fresh dialog. A dialog that is
            // no longer showing keeps its reference, which stops showLoading from creating
            // another.
            myLoadingDialog = null;
        }
    }
}
