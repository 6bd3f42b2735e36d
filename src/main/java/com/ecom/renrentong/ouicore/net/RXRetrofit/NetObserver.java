/*
 * Adapts RxJava's Observer to two callbacks: each value goes to onSuccess and an error goes to
 * onFailure. Subscription and completion are ignored, so the Disposable is not kept.
 */
package com.ecom.renrentong.ouicore.net.RXRetrofit;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Delivers a request's value to onSuccess and any error to onFailure.
 */
public abstract class NetObserver<T> implements Observer<T> {
    /**
     * Stored for subclasses; this class never reads it.
     */
    protected final Context context;

    public NetObserver(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(T t);

    protected abstract void onFailure(Throwable e);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onComplete() {
    }
}
