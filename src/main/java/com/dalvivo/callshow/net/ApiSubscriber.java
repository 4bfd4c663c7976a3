/*
 * Base subscriber for BaseListResponse streams. onNext sends code 200 to onSuccess and any other
 * code to onFailure as a string with the message. Stream errors become onFailure with code "-1"
 * and the exception message, which is the text "null" when absent.
 */
package com.dalvivo.callshow.net;

import com.dalvivo.callshow.bean.BaseListResponse;

import io.reactivex.subscribers.DisposableSubscriber;

public abstract class ApiSubscriber<T extends BaseListResponse<?>> extends DisposableSubscriber<T> {

    public abstract void onSuccess(T entity);

    public abstract void onFailure(String errorCode, String errorMsg);

    @Override
    public void onNext(T t) {
        if (t.code == BaseListResponse.SUCCESS) {
            onSuccess(t);
        } else {
            onFailure(String.valueOf(t.code), t.msg);
        }
    }

    @Override
    public void onError(Throwable t) {
        onFailure("-1", String.valueOf(t.getMessage()));
    }

    @Override
    public void onComplete() {
    }
}
