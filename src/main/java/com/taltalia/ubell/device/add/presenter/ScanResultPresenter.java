/*
 * Turns a scanned text into connection details and joins the device's access point. A valid result
 * fills a new DeviceAddInfo and asks WifiUtil to connect, then reports success with that info, or
 * failure, to the view. A result with fewer than three parts is reported as a scan error.
 */
package com.taltalia.ubell.device.add.presenter;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.common.util.Logger;
import com.taltalia.common.util.WifiUtil;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;
import com.taltalia.ubell.device.add.contract.ScanResultContract;

public class ScanResultPresenter extends BasePresenter<ScanResultContract.Model, ScanResultContract.View>
        implements ScanResultContract.Presenter {

    public ScanResultPresenter(ScanResultContract.Model model, ScanResultContract.View view) {
        super(model, view);
    }

    // expects "apName uid authCode" separated by spaces
    @Override
    public void submitScanResult(String str) {
        // Splitting on a single space means consecutive spaces produce empty parts, and parts
        // after the third are ignored; for example "AP U A" gives apName AP, uid U and auth code
        // A.
        String[] array = str.split(" ");
        if (array.length >= 3) {
            DeviceAddInfo info = new DeviceAddInfo();
            info.setApName(array[0]);
            info.setUid(array[1]);
            info.setAuthCode(array[2]);
            getView().showLoading();
            // The connect outcome arrives on the callback, possibly after the view has gone, which
            // is why both branches check attachment before touching the view.
            WifiUtil.getInstance().connect(getView().getActivity(), info.getApName(), info.getUid(), true, new WifiUtil.ConnectCallback() {
                @Override
                public void onConnect() {
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().hideLoading();
                    getView().onConnectSuccess(info);
                }

                @Override
                public void onDisConnect(int error) {
                    Logger.info("onDisConnect: " + error);
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().hideLoading();
                    getView().onConnectFail();
                }
            });
        } else {
            getView().onScanResultError();
        }
    }
}
