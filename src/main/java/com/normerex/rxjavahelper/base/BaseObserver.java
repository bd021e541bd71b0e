/*
 * Base RxJava observer for responses wrapped in BaseBean. A successful bean's data goes to the
 * subclass's onSuccess, while failed beans and stream errors both go to doOnError. doOnError posts
 * codes 994, 999 and 995 to the default EventBus; for any other code it picks a user-facing
 * message and shows it as a toast. Subscription and completion do nothing, so this class manages
 * no dialog or disposal.
 */
package com.normerex.rxjavahelper.base;

import android.util.Log;

import com.normerex.rxjavahelper.utils.NetWorkUtil;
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

public abstract class BaseObserver<T> implements Observer<BaseBean<T>> {
    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onNext(BaseBean<T> response) {
        if (response.isSuccess()) {
            onSuccess(response.getData());
        } else {
            // A failed bean passes no throwable, so only the server code and message reach
            // doOnError; when the network is up and the code is not 10086, the server message is
            // toasted unchanged.
            doOnError(null, response.getErrorCode(), response.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        // Code 10086 marks a transport-level failure and makes doOnError map the throwable's type
        // to a message.
        doOnError(e, 10086, null);
    }

    protected abstract void onSuccess(T response);

    public void doOnError(Throwable e, int errorCode, String detailMes) {
        if (e != null) {
            Log.e("doOnError1", e.getMessage() + "");
        }
        if (errorCode == 994) {
            //these status codes are posted to EventBus subscribers instead of toasted
            EventBus.getDefault().post(errorCode);
        } else if (errorCode == 999) {
            EventBus.getDefault().post(errorCode);
        } else if (errorCode == 995) {
            EventBus.getDefault().post(errorCode);
        } else {
            // A lost connection overrides every other message, including the server's own text.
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
                    // An unrecognized throwable under code 10086 returns here, so nothing is
                    // toasted; an IllegalStateException thrown downstream, for example, is only
                    // logged.
                    if (errorCode == 10086) {
                        return;
                    } else {
                        detailMes = "Unknown error" + errorCode;
                    }
                }
            }
            MyToast.showToast(BaseRxHttpApplication.getContext(), detailMes);
        }
    }

    @Override
    public void onComplete() {
    }
}
