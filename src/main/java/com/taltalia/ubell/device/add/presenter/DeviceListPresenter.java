/*
 * Loads the devices found for manual Wi-Fi setup and shows them, adding a not-found message when
 * the list is empty. The model does the search and filtering; this presenter only moves the result
 * to the main thread and into the view.
 */
package com.taltalia.ubell.device.add.presenter;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.ubell.device.add.bean.DeviceListItem;
import com.taltalia.ubell.device.add.contract.DeviceListContract;
import com.taltalia.ubell.publico.base.BaseObserver;
import com.tantos.vhOme2.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * Description : 手动wifi配置设备列表页面
 */
public class DeviceListPresenter extends BasePresenter<DeviceListContract.Model, DeviceListContract.View>
        implements DeviceListContract.Presenter {

    public DeviceListPresenter(DeviceListContract.Model model, DeviceListContract.View view) {
        super(model, view);
    }

    @Override
    public void loadDevices() {
        getModel().loadDeviceList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<DeviceListItem>>(compositeDisposable, this, true, true) {
                    @Override
                    public void onSuccess(List<DeviceListItem> list) {
                        // The list goes to the view even when empty, and the no-device message
                        // follows it.
                        getView().showDeviceList(list);
                        if (list.size() < 1) {
                            getView().showMessage(R.string.key_no_device_found);
                        }
                    }

                    @Override
                    public void onFail(Throwable t) {
                        // On failure only the loading indicator is hidden; no message is shown
                        // here.
                        getView().hideLoading();
                    }
                });
    }
}
