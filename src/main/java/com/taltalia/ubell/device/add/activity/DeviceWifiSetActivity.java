/*
 * Shows the target network name and subscribes to DeviceWifiSetModel.setWifi with the handed
 * DeviceAddInfo. On success it opens DeviceAddActivity with the same info; on an ExtError or any
 * other failure it toasts a message and stays. Loading is shown before the call and hidden by the
 * success callback and by both error callbacks.
 */
package com.taltalia.ubell.device.add.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;
import com.taltalia.ubell.device.add.model.DeviceWifiSetModel;
import com.taltalia.ubell.publico.base.BaseActivity;
import com.taltalia.ubell.publico.base.BaseObserver;
import com.taltalia.ubell.publico.util.ErrorMessages;
import com.tantos.vhOme2.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Sends the chosen Wi-Fi network to the device; once it is sent, the device is added.
 */
public class DeviceWifiSetActivity extends BaseActivity {
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_wifi_set);
        DeviceAddInfo info = getInfo();
        ((TextView) findViewById(R.id.target)).setText(info.getTargetName());
        showLoading();
        // observeOn moves the callbacks to the main thread, because they touch views.
        new DeviceWifiSetModel().setWifi(info)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Integer>(disposables, null) {
                    @Override
                    public void onSuccess(Integer result) {
                        hideLoading();
                        open(DeviceAddActivity.class, info);
                    }

                    @Override
                    public void onExtError(EmitterUtils.ExtError error) {
                        hideLoading();
                        showMessage(ErrorMessages.getErrorMessage(DeviceWifiSetActivity.this, error));
                    }

                    @Override
                    public void onFail(Throwable t) {
                        hideLoading();
                        showMessage(R.string.key_connect_fail);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes a pending setWifi subscription, so no callback reaches a destroyed
        // screen.
        disposables.clear();
        super.onDestroy();
    }
}
