/*
 * Observer for BaseBean responses that, given a Context, shows a loading dialog from subscription
 * until completion or error; the dialog is created with a new empty View. Successful data reaches
 * onSuccess, while failed beans and stream errors reach doOnError. doOnError posts codes 994 and
 * 999 to the default EventBus and toasts a message for every other code. showLoading and
 * hideLoading share the dialog field, so a dialog is built once and reused until it is dismissed.
 */
package com.normerex.rxjavahelper.base;

import android.content.Context;
import android.view.View;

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
 * function:透明loading
 */

public abstract class TransparentObserver<T> implements Observer<BaseBean<T>> {
    /**
     * Null when the no-argument constructor is used, in which case no dialog is shown.
     */
    private Context mContext;
    private MyLoadingDialog.Builder builder;
    private MyLoadingDialog myLoadingDialog;

    /**
     * Without a context no loading dialog is shown.
     */
    protected TransparentObserver() {
    }

    protected TransparentObserver(Context context) {
        mContext = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // With a context, the dialog covers the request until onComplete or onError. A failed
        // bean in onNext leaves it open until completion.
        if (mContext != null) {
            showLoading();
        }
    }

    @Override
    public void onNext(BaseBean<T> response) {
        if (response.isSuccess()) {
            onSuccess(response.getData());
        } else {
            // Server code and message pass through with no throwable; when the network is up and
            // the code isn't 10086, the server's message is toasted as is.
            doOnError(null, response.getErrorCode(), response.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        // Code 10086 routes the throwable through type-based message mapping; the dialog is
        // dismissed here because onComplete does not follow an error.
        doOnError(e, 10086, null);
        hideLoading();
    }

    public abstract void onSuccess(T response);

    @Override
    public void onComplete() {
        hideLoading();
    }

    public void doOnError(Throwable e, int errorCode, String detailMes) {
        if (errorCode == 994) {
            //these status codes are posted to EventBus subscribers instead of toasted
            EventBus.getDefault().post(errorCode);
        } else if (errorCode == 999) {
            EventBus.getDefault().post(errorCode);
        } else {
            // Being offline takes precedence over both the error code and the throwable type.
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
                    // Any other throwable still produces a toast; an IllegalStateException, for
                    // example, yields "Unknown error", so no error under code 10086 goes silent.
                    detailMes = "Unknown error";
                }
            }
            MyToast.showToast(BaseRxHttpApplication.getContext(), detailMes);
        }
    }


    private void showLoading() {
        builder = new MyLoadingDialog.Builder(mContext);
        if (builder != null) {
            if (myLoadingDialog == null) {
                myLoadingDialog = builder
                        .setMessage("Loading")
                        .setCancelable(true)
                        .setCancelOutside(false)
                        .create(new View(mContext));
            }
            // Runs even when a dialog is already held, showing it again rather than creating
            // another.
            myLoadingDialog.show();
        }
    }

    private void hideLoading() {
        if (myLoadingDialog != null && myLoadingDialog.isShowing()) {
            myLoadingDialog.dismiss();
            // Reset only after a successful dismiss, so the next subscription builds a new dialog.
            // A dialog that stopped showing by other means keeps its reference and is shown again
            // instead.
            myLoadingDialog = null;
        }
    }
}
