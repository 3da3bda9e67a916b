// Stand-in for the MVP library's presenter role.
package com.qing.mvpart.mvp;

public interface IPresenter {
    void onDestroy();
}
