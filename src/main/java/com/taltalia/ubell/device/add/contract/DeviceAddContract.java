/*
 * Splits adding a device into the MVP roles: the Model holds the calls to the device and to
 * storage, the View hears only of success, and the Presenter takes the info from the screen. The
 * status and alarm calls return Observables, while initDevice and clearQuery return nothing.
 */
package com.taltalia.ubell.device.add.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IPresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;

import io.reactivex.Observable;

/**
 * Adding a device: wait for it online, store it, enable alarm push, record its init task.
 */
public interface DeviceAddContract {

    interface Model extends IModel {
        Observable<Integer> queryStatus(DeviceAddInfo info);

        Observable<Boolean> setAlarmEnabled(DeviceAddInfo info, boolean enabled);

        Observable<Boolean> enableAlarmPush(DeviceAddInfo info);

        void initDevice(DeviceAddInfo info);

        void clearQuery(String uid);
    }

    interface View extends IView {
        void onAddSuccess();
    }

    interface Presenter extends IPresenter {
        void setRetryMode(boolean enable);

        void addDevice(DeviceAddInfo info);

        void rememberInfo(DeviceAddInfo info);
    }
}
