package com.taltalia.ubell.device.add.contract;

import android.app.Activity;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IPresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;

/**
 * Connecting the phone to the device's access point, found by scanning when its name is unknown.
 */
public interface WifiConfigContract {

    interface Model extends IModel {
    }

    interface View extends IView {
        Activity getActivity();

        void onConnectSuccess();

        void onConnectFail();
    }

    interface Presenter extends IPresenter {
        void connectDevice(DeviceAddInfo info);
    }
}
