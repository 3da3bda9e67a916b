/*
 * Ties the device list into the MVP roles: the presenter's loadDevices asks the Model for an
 * Observable of found items, and the View's showDeviceList draws them.
 */
package com.taltalia.ubell.device.add.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IPresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.ubell.device.add.bean.DeviceListItem;

import io.reactivex.Observable;

import java.util.List;

/**
 * The devices a search finds, for manual Wi-Fi configuration.
 */
public interface DeviceListContract {

    interface Model extends IModel {
        Observable<List<DeviceListItem>> loadDeviceList();
    }

    interface View extends IView {
        void showDeviceList(List<DeviceListItem> list);
    }

    interface Presenter extends IPresenter {
        void loadDevices();
    }
}
