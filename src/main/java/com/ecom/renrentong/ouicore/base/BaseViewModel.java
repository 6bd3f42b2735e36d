/*
 * Holds the context and screen that BaseActivity.bindVM attaches, typed as V through an unchecked
 * cast, and drops both when the model is cleared.
 */
package com.ecom.renrentong.ouicore.base;

import android.content.Context;

import androidx.lifecycle.ViewModel;

public class BaseViewModel<V extends IView> extends ViewModel {
    private Context context;
    private V iView;

    @SuppressWarnings("unchecked")
    void attach(Context context, IView iView) {
        this.context = context;
        // The cast is unchecked, so a screen of the wrong type fails only where getIView's result
        // is used as V.
        this.iView = (V) iView;
    }

    /** Runs once the screen that bound this view model is created. */
    protected void viewCreate() {
    }

    /** Runs when the view model is cleared. */
    protected void releaseRes() {
    }

    @Override
    protected void onCleared() {
        // releaseRes runs before the references are nulled, so overrides can still use getContext
        // and getIView.
        releaseRes();
        context = null;
        iView = null;
    }

    public Context getContext() {
        return context;
    }

    public V getIView() {
        return iView;
    }
}
