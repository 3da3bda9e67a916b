// Stand-in for the MVP library's view role: what the presenters and BaseObserver call on every view.
package com.qing.mvpart.mvp;

public interface IView {
    void showLoading();

    void hideLoading();

    void showMessage(int resId);

    void showMessage(String message);
}
