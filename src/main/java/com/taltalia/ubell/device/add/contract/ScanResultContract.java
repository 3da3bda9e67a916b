package com.taltalia.ubell.device.add.contract;

import android.app.Activity;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IPresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;

/**
 * A scanned QR text "apName uid authCode", and the connection to the device's access point.
 */
public interface ScanResultContract {

    interface Model extends IModel {
    }

    interface View extends IView {
        Activity getActivity();

        void onConnectSuccess(DeviceAddInfo info);

        void onConnectFail();

        void onScanResultError();
    }

    interface Presenter extends IPresenter {
        void submitScanResult(String str);
    }
}
