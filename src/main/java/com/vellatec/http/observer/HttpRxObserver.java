/*
 * Bridges an RxJava subscription to three subclass callbacks: onStart on subscribe, onSuccess with
 * each value and onError with an ApiException. Each value, error or completion first drops the
 * tag's entry from RxActionManagerImpl and only then calls the subclass. Errors that are not
 * already an ApiException are converted by ExceptionEngine, so subclasses handle a single error
 * type.
 */
package com.vellatec.http.observer;

import com.vellatec.http.exception.ApiException;
import com.vellatec.http.exception.ExceptionEngine;
import com.vellatec.http.retrofit.HttpRequestListener;
import com.vellatec.http.retrofit.RxActionManagerImpl;
import com.vellatec.util.Common;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives one request's result. The subscription is kept under the request's tag in
 * RxActionManagerImpl until the request ends, so cancel() and isDisposed() work on it by tag.
 */
public abstract class HttpRxObserver implements Observer<Object>, HttpRequestListener {

    private String mTag;

    public HttpRxObserver(String tag) {
        this.mTag = tag;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // An empty tag registers nothing, so cancel() then does nothing and isDisposed() reports
        // true.
        if (!Common.empty(mTag)) {
            RxActionManagerImpl.getInstance().add(mTag, d);
        }
        onStart(d);
    }

    @Override
    public void onNext(Object o) {
        // The entry is dropped before onSuccess runs, so the callback already sees the request as
        // ended by tag.
        RxActionManagerImpl.getInstance().remove(mTag);
        onSuccess(o, mTag);
    }

    @Override
    public void onError(Throwable e) {
        RxActionManagerImpl.getInstance().remove(mTag);
        if (e instanceof ApiException) {
            onError((ApiException) e, mTag);
        } else {
            onError(ExceptionEngine.handleException(e), mTag);
        }
    }

    @Override
    public void onComplete() {
        RxActionManagerImpl.getInstance().remove(mTag);
    }

    /**
     * True once the request has ended or was cancelled.
     */
    public boolean isDisposed() {
        // With no tag nothing was ever registered, so the request counts as ended.
        if (Common.empty(mTag)) {
            return true;
        }
        return RxActionManagerImpl.getInstance().isDisposed(mTag);
    }

    @Override
    public void cancel() {
        if (!Common.empty(mTag)) {
            RxActionManagerImpl.getInstance().cancel(mTag);
        }
    }

    protected abstract void onStart(Disposable d);

    protected abstract void onError(ApiException e, String tag);

    protected abstract void onSuccess(Object response, String tag);
}
