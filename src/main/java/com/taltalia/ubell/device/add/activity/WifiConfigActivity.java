/*
 * Shows the handed device's uid and, as the screen is created, asks WifiConfigPresenter to connect
 * the phone to that device. onConnectSuccess opens DevicePasswordActivity with the same info;
 * onConnectFail only toasts and stays. The info is kept in a field because the success callback
 * gets no argument.
 */
package com.taltalia.ubell.device.add.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.taltalia.ubell.device.add.bean.DeviceAddInfo;
import com.taltalia.ubell.device.add.contract.WifiConfigContract;
import com.taltalia.ubell.device.add.presenter.WifiConfigPresenter;
import com.taltalia.ubell.publico.base.BaseActivity;
import com.tantos.vhOme2.R;

/**
 * Connects the phone to the access point of the handed device, then asks for the Wi-Fi password.
 */
public class WifiConfigActivity extends BaseActivity implements WifiConfigContract.View {
    private WifiConfigPresenter presenter;
    private DeviceAddInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_config);
        info = getInfo();
        ((TextView) findViewById(R.id.uid)).setText(info.getUid());
        // The presenter calls no model.
        presenter = new WifiConfigPresenter(null, this);
        // Started from onCreate, so a new attempt is made each time the screen is created.
        presenter.connectDevice(info);
    }

    @Override
    public void onConnectSuccess() {
        open(DevicePasswordActivity.class, info);
    }

    @Override
    public void onConnectFail() {
        showMessage(R.string.key_connect_fail);
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
