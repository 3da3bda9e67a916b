// Stand-in for the MVP library's Rx presenter base: q_() model, Z_() view, aa_() view attached,
// c_3 the subscriptions that onDestroy disposes, a(int) a string resource's text.
package com.qing.mvpart.a;

import android.content.Context;

import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IView;

import io.reactivex.disposables.CompositeDisposable;

public class b<M extends IModel, V extends IView> extends BasePresenter<M, V> {
    protected final CompositeDisposable c_3 = new CompositeDisposable();

    public b(M model, V view) {
        super(model, view);
    }

    public M q_() {
        return getModel();
    }

    public V Z_() {
        return getView();
    }

    public boolean aa_() {
        return isViewAttached();
    }

    /**
     * The text comes from the view, which must be a Context (an Activity).
     */
    public String a(int resId) {
        return ((Context) Z_()).getString(resId);
    }

    @Override
    public void onDestroy() {
        c_3.clear();
        super.onDestroy();
    }
}
