/*
 * Callbacks for a subscription's lifecycle: start, each data item, error status (optionally
 * flagged as network-related) and completion.
 */
package com.normerex.rxjavahelper.base;

import io.reactivex.disposables.Disposable;

public interface ISubscriber<T> {
    /**
     * 订阅开始时调用
     */
    void doOnSubscribe(Disposable d);

    void doOnNext(T data);

    void doOnError(String status);

    void doOnError(String status, boolean isNet);

    /**
     * 结束时候调用
     */
    void doCompleted();
}
