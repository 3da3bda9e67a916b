// Stand-in for the MVP library's base presenter: holds the model and the view until onDestroy, the
// subscriptions that onDestroy disposes, and reads string resources through the view.
package com.qing.mvpart.mvp;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

public class BasePresenter<M extends IModel, V extends IView> implements IPresenter {
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final M model;
    private V view;

    public BasePresenter(M model, V view) {
        this.model = model;
        this.view = view;
    }

    public M getModel() {
        return model;
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    /**
     * The text comes from the view, which must be a Context (an Activity).
     */
    public String getString(int resId) {
        return ((Context) getView()).getString(resId);
    }

    /**
     * Disposes the subscriptions and detaches the view; later view calls must check isViewAttached.
     */
    @Override
    public void onDestroy() {
        compositeDisposable.clear();
        view = null;
    }
}
