// Stand-in for the MVP library's base presenter: holds the model and the view until onDestroy.
package com.qing.mvpart.mvp;

public class BasePresenter<M extends IModel, V extends IView> implements IPresenter {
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
     * Detaches the view; later view calls must check isViewAttached.
     */
    @Override
    public void onDestroy() {
        view = null;
    }
}
