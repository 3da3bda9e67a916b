/*
 * Sends the target Wi-Fi name and password to a device on the local network. setWifi searches for
 * devices and switches to the IO scheduler. It then builds login details for the first device
 * found, or for a fixed default address when none is found. Both values go hex-encoded to
 * setDeviceWifiInfo, whose integer result is emitted. getSecurityType is a direct pass-through to
 * DeviceHelper.
 */
package com.taltalia.ubell.device.add.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.common.util.EncryptUtil;
import com.taltalia.common.util.HexCodec;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;
import com.taltalia.ubell.device.add.contract.DeviceWifiSetContract;
import com.taltalia.ubell.publico.helper.DeviceHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DeviceWifiSetModel extends BaseModel implements DeviceWifiSetContract.Model {
    @Override
    public Observable<Integer> setWifi(DeviceAddInfo info) {
        // observeOn(io) makes the flatMap body, which builds and sends the request, run on the IO
        // scheduler whatever thread the search emits on.
        return DeviceHelper.getInstance().searchDevices().observeOn(Schedulers.io()).flatMap((List<QvDevice> list) -> buildSetWifiSource(info, list));
    }

    // without a found device, falls back to the default device address and credentials
    private static ObservableSource buildSetWifiSource(DeviceAddInfo info, List<QvDevice> list) throws Exception {
        QvDevice device;
        if (list.size() == 0) {
            device = new QvDevice();
            device.setIp("192.168.111.1");
            device.setPassword("admin");
            device.setCgiPort(443);
            device.setUsername("admin");
        } else {
            // Only the first device in the search result is configured; any others are ignored.
            device = list.get(0);
            // A flag value of 1 selects the adminapp2 login with the auth code passed through
            // EncryptUtil.encryptPassword, and marks the password as encrypted. Any other value
            // uses admin for both user name and password.
            if (device.getPasswordSHA256() == 1) {
                device.setUsername("adminapp2");
                device.setPassword(EncryptUtil.encryptPassword(info.getAuthCode()));
                device.setTypeOfPwdEncrypted(1);
            } else {
                device.setUsername("admin");
                device.setPassword("admin");
            }
            // A non-positive port, for example an unset 0, is replaced with 443, the same port the
            // fallback device uses.
            if (device.getCgiPort() <= 0) {
                device.setCgiPort(443);
            }
        }
        // getBytes() uses the platform default charset. getTargetName and getTargetPassword must
        // be non-null here, or this line throws inside the stream.
        return QvDeviceCore.getInstance().setDeviceWifiInfo(device, HexCodec.encode(info.getTargetName().getBytes()), HexCodec.encode(info.getTargetPassword().getBytes()));
    }

    @Override
    public int getSecurityType(String name) {
        return DeviceHelper.getInstance().getSecurityType(name);
    }
}
