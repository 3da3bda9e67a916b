/*
 * Turns a device search into list items for the manual Wi-Fi device list. Each found device whose
 * OEM id equals a fixed string becomes an item carrying only its uid; the rest are logged and
 * dropped. The search itself is delegated to DeviceHelper.
 */
package com.taltalia.ubell.device.add.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.common.util.Logger;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.ubell.device.add.bean.DeviceListItem;
import com.taltalia.ubell.device.add.contract.DeviceListContract;
import com.taltalia.ubell.publico.helper.DeviceHelper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class WifiDeviceListModel extends BaseModel implements DeviceListContract.Model {
    @Override
    public Observable<List<DeviceListItem>> loadDeviceList() {
        // map keeps the search's threading and emits one filtered list per search emission.
        return DeviceHelper.getInstance().searchDevices().map(list -> filterByOem(list));
    }

    // keeps only devices whose OEM id is "G0083"
    private static List filterByOem(List<QvDevice> list) throws Exception {
        List<DeviceListItem> deviceList = new ArrayList<>();
        for (QvDevice device : list) {
            // Putting the constant first makes a null OEM id compare as unequal instead of
            // throwing, so such devices are filtered out.
            if (!"G0083".equals(device.getOemid())) {
                Logger.info("filter: " + device.getUmid());
                continue;
            }
            DeviceListItem info = new DeviceListItem();
            info.setUid(device.getUmid());
            deviceList.add(info);
        }
        return deviceList;
    }
}
