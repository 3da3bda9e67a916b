package com.taltalia.ubell.device.add.contract;

import com.qing.mvpart.mvp.IModel;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;

import io.reactivex.Observable;

/**
 * Sending the chosen Wi-Fi network to the device over its access point.
 */
public interface DeviceWifiSetContract {

    interface Model extends IModel {
        Observable<Integer> setWifi(DeviceAddInfo info);

        int getSecurityType(String name);
    }
}
