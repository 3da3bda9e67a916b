/*
 * Splits the Wi-Fi entry screen into MVP roles. The Model keeps a flag for whether passwords are
 * remembered, plus a key-value store for the passwords. The Presenter forwards the flag, loads and
 * saves through that store, and answers the View with fields to show, a length error or success.
 * setInfo gives the presenter the device being added.
 */
package com.taltalia.ubell.device.add.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IPresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;

/**
 * The Wi-Fi network and password the device is to join, optionally remembered per network.
 */
public interface DevicePasswordContract {

    interface Model extends IModel {
        boolean isPasswordSaved();

        void setPasswordSaved(boolean saved);

        String getSavedPassword(String key);

        void savePassword(String key, String value);

        void removePassword(String key);
    }

    interface View extends IView {
        void showWifiInfo(String name, String password);

        void showPasswordLengthError();

        void onSaveSuccess();
    }

    interface Presenter extends IPresenter {
        void setInfo(DeviceAddInfo info);

        void loadPassword();

        boolean isPasswordSaved();

        void setPasswordSaved(boolean saved);

        void savePassword(String name, String password);
    }
}
