/*
 * Observer for unwrapped responses. Every emitted item goes straight to onSuccess, and every
 * stream error becomes a toast through doOnError, with no EventBus posting. A loading dialog
 * carrying the given hint text is shown on subscription and hidden on completion or error. This
 * happens only when both a Context and a non-empty hint were supplied.
 */
package com.normerex.rxjavahelper.base;

import android.content.Context;
import android.text.TextUtils;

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

import retrofit2.HttpException;

/**
 * function:全局Observer
 */

public abstract class OtherObserver<T> implements Observer<T> {
    private Context mContext;
    /**
     * Used as the dialog's message; an empty or null hint disables the dialog, just as a missing
     * Context does.
     */
    private String hintText;
    private MyLoadingDialog.Builder builder;
    private MyLoadingDialog myLoadingDialog;

    protected OtherObserver() {
    }

    protected OtherObserver(Context context, String text) {
        mContext = context;
        hintText = text;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (mContext != null && !TextUtils.isEmpty(hintText)) {
            showLoading();
        }
    }

    @Override
    public void onNext(T response) {
        onSuccess(response);
    }

    @Override
    public void onError(Throwable e) {
        doOnError(e);
        // Uses the same guard as onSubscribe, so hiding is only attempted when showing could have
        // happened.
        if (mContext != null && !TextUtils.isEmpty(hintText)) {
            hideLoading();
        }
    }

    public abstract void onSuccess(T response);

    @Override
    public void onComplete() {
        if (mContext != null && !TextUtils.isEmpty(hintText)) {
            hideLoading();
        }
    }

    public void doOnError(Throwable e) {
        // Every branch below assigns a message, so a toast is always shown; an unrecognized
        // throwable such as an IllegalArgumentException toasts "Unknown error".
        String detailMes = "";
        // Connectivity is checked before the throwable's type, so a timeout while offline toasts
        // "Network not connected".
        if (!NetWorkUtil.isNetworkAvailable(BaseRxHttpApplication.getContext())) {
            detailMes = "Network not connected";
        } else if (e instanceof UnknownHostException) {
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
            detailMes = "Unknown error";
        }
        MyToast.showToast(BaseRxHttpApplication.getContext(), detailMes);
    }

    private void showLoading() {
        builder = new MyLoadingDialog.Builder(mContext);
        if (myLoadingDialog == null) {
            myLoadingDialog = builder
                    .setMessage(hintText)
                    .setCancelable(true)
                    .setCancelOutside(false)
                    .create();
        }
        // Called even when the dialog already exists, so a repeated subscription shows the held
        // dialog again instead of building a second one.
        myLoadingDialog.show();
    }

    private void hideLoading() {
        if (myLoadingDialog != null && myLoadingDialog.isShowing()) {
            myLoadingDialog.dismiss();
            myLoadingDialog = null;
        }
    }
}
