/*
 * Lists the devices a search finds as one button per item and, on a press, opens
 * WifiConfigActivity with a new DeviceAddInfo that carries only that item's uid.
 * DeviceListPresenter, built with a WifiDeviceListModel, is asked to load in onCreate, answers
 * through showDeviceList, and is released in onDestroy.
 */
package com.taltalia.ubell.device.add.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.taltalia.ubell.device.add.bean.DeviceAddInfo;
import com.taltalia.ubell.device.add.bean.DeviceListItem;
import com.taltalia.ubell.device.add.contract.DeviceListContract;
import com.taltalia.ubell.device.add.model.WifiDeviceListModel;
import com.taltalia.ubell.device.add.presenter.DeviceListPresenter;
import com.taltalia.ubell.publico.base.BaseActivity;
import com.tantos.vhOme2.R;

import java.util.List;

/**
 * The devices the search finds, one button each; a device's uid goes on to WifiConfig.
 */
public class DeviceListActivity extends BaseActivity implements DeviceListContract.View {
    private DeviceListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        presenter = new DeviceListPresenter(new WifiDeviceListModel(), this);
        presenter.loadDevices();
    }

    @Override
    public void showDeviceList(List<DeviceListItem> list) {
        LinearLayout deviceList = findViewById(R.id.device_list);
        // Clearing first means a later delivery replaces the buttons instead of adding duplicates;
        // an empty list leaves the container empty.
        deviceList.removeAllViews();
        for (DeviceListItem item : list) {
            Button button = new Button(this);
            button.setText(item.getUid());
            button.setOnClickListener(v -> open(WifiConfigActivity.class, new DeviceAddInfo(item.getUid(), null, null)));
            deviceList.addView(button);
        }
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
