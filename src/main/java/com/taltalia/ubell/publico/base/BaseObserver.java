package com.taltalia.ubell.publico.base;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.common.util.Logger;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.ubell.publico.App;
import com.taltalia.ubell.publico.util.ErrorMessages;
import com.tantos.vhOme2.R;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Observer for a presenter's stream: keeps the subscription in the presenter's disposables, shows
 * and hides loading on its view, and turns errors into messages. Without a presenter it only
 * forwards.
 */
public abstract class BaseObserver<T> implements Observer<T> {
    private CompositeDisposable disposables;
    private BasePresenter<?, ?> presenter;
    /**
     * Shows loading when subscribed.
     */
    private boolean showLoading;
    /**
     * Hides loading when the stream completes or fails.
     */
    private boolean hideLoading = true;

    public BaseObserver() {
    }

    public BaseObserver(CompositeDisposable disposables, BasePresenter<?, ?> presenter) {
        this(disposables, presenter, false);
    }

    public BaseObserver(CompositeDisposable disposables, BasePresenter<?, ?> presenter, boolean showLoading) {
        this(disposables, presenter, showLoading, true);
    }

    public BaseObserver(CompositeDisposable disposables, BasePresenter<?, ?> presenter, boolean showLoading, boolean hideLoading) {
        this.disposables = disposables;
        this.presenter = presenter;
        this.showLoading = showLoading;
        this.hideLoading = hideLoading;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (disposables != null) {
            disposables.add(d);
        }
        if (showLoading && isViewAttached()) {
            presenter.getView().showLoading();
        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    /**
     * An ExtError goes to onExtError, anything else to onFail.
     */
    @Override
    public void onError(Throwable e) {
        Logger.error(e);
        if (e instanceof EmitterUtils.ExtError) {
            onExtError((EmitterUtils.ExtError) e);
        } else {
            onFail(e);
        }
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    public void onSuccess(T t) {
    }

    /**
     * Shows the text ErrorMessages gives for the error.
     */
    public void onExtError(EmitterUtils.ExtError error) {
        if (isViewAttached()) {
            hideLoadingIfSet();
            presenter.getView().showMessage(ErrorMessages.getErrorMessage(App.getContext(), error));
        }
    }

    /**
     * Shows the connect-fail text.
     */
    public void onFail(Throwable t) {
        if (isViewAttached()) {
            hideLoadingIfSet();
            presenter.getView().showMessage(R.string.key_connect_fail);
        }
    }

    public void onFinish() {
        if (isViewAttached()) {
            hideLoadingIfSet();
        }
    }

    private void hideLoadingIfSet() {
        if (hideLoading) {
            presenter.getView().hideLoading();
        }
    }

    private boolean isViewAttached() {
        return presenter != null && presenter.isViewAttached();
    }
}
