/*
 * Connects the phone to a device's own Wi-Fi. When the info already has an access point name it
 * connects directly. Otherwise it scans, scanning once more if the first scan has no network
 * matching the uid. It then takes the first match, stores its formatted SSID as the access point
 * name and connects. Every failure path ends in onConnectFailed: no match, a failed scan or a
 * failed connect.
 */
package com.taltalia.ubell.device.add.presenter;

import android.net.wifi.ScanResult;
import android.text.TextUtils;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.common.util.Logger;
import com.taltalia.common.util.SystemUtil;
import com.taltalia.common.util.WifiUtil;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;
import com.taltalia.ubell.device.add.contract.WifiConfigContract;
import com.taltalia.ubell.publico.base.BaseObserver;
import com.taltalia.ubell.publico.helper.DeviceHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * Description: 设备wifi连接页面
 */
public class WifiConfigPresenter extends BasePresenter<WifiConfigContract.Model, WifiConfigContract.View>
        implements WifiConfigContract.Presenter {

    public WifiConfigPresenter(WifiConfigContract.Model model, WifiConfigContract.View view) {
        super(model, view);
    }

    @Override
    public void connectDevice(final DeviceAddInfo info) {
        if (TextUtils.isEmpty(info.getApName())) {
            getView().showLoading();
            // At most two scans run: the flatMap either re-emits the first result or starts one
            // more scan, and onSuccess searches whatever list comes through.
            WifiUtil.getInstance().startScan(true).flatMap(scanResults -> scanThenConnect(info, scanResults))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<List<ScanResult>>(compositeDisposable, this) {
                        @Override
                        public void onSuccess(List<ScanResult> scanResults) {
                            if (isViewAttached()) {
                                ScanResult target = findTargetWifi(scanResults, info.getUid());
                                if (target != null) {
                                    info.setApName(WifiUtil.formatSsid(target.SSID));
                                    connectToDevice(info);
                                } else {
                                    Logger.info("target is null");
                                    onConnectFailed();
                                }
                            }
                        }

                        // The empty override replaces whatever BaseObserver.onFinish does; loading
                        // is hidden by the connect and failure paths instead.
                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onFail(Throwable t) {
                            // Runs the base failure handling first, then reports the connect
                            // failure to the view.
                            super.onFail(t);
                            onConnectFailed();
                        }
                    });
        } else {
            connectToDevice(info);
        }
    }

    // scans again when the first scan did not find the device's wifi
    private ObservableSource scanThenConnect(DeviceAddInfo info, List<ScanResult> scanResults) throws Exception {
        // With a match, the same list is re-emitted so onSuccess finds the same target. Without
        // one, the second scan's result is used as it is, even if it also lacks a match.
        ScanResult target = findTargetWifi(scanResults, info.getUid());
        if (target != null) {
            return Observable.create((ObservableEmitter<List<ScanResult>> emitter) -> emitList(scanResults, emitter));
        }
        return WifiUtil.getInstance().startScan(true);
    }

    private static void emitList(List<ScanResult> scanResults, ObservableEmitter<List<ScanResult>> emitter) throws Exception {
        emitter.onNext(scanResults);
        emitter.onComplete();
    }

    private void connectToDevice(DeviceAddInfo info) {
        // On Android Q and above loading is hidden before connecting; on older versions it is
        // shown. The callbacks hide it on either outcome if the view is still attached.
        if (SystemUtil.isAndroidQOrAbove()) {
            getView().hideLoading();
        } else {
            getView().showLoading();
        }
        WifiUtil.getInstance().connect(getView().getActivity(), info.getApName(), info.getUid(), true, new WifiUtil.ConnectCallback() {
            @Override
            public void onConnect() {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();
                getView().onConnectSuccess();
            }

            @Override
            public void onDisConnect(int error) {
                Logger.info("onDisConnect: " + error);
                // Unlike onConnect, this has no attach check of its own because onConnectFailed
                // performs it.
                onConnectFailed();
            }
        });
    }

    /**
     * Returns the first scan result whose formatted SSID DeviceHelper matches to the uid, or null
     * when none matches or the list is empty.
     */
    private ScanResult findTargetWifi(List<ScanResult> scanResults, String uid) {
        for (ScanResult sr : scanResults) {
            if (DeviceHelper.getInstance().matchDeviceSsid(uid, WifiUtil.formatSsid(sr.SSID))) {
                Logger.info("find target wifi");
                return sr;
            }
        }
        return null;
    }

    /**
     * Shared end point for every failure path, so the attach check and the hide-then-notify order
     * live in one place.
     */
    private void onConnectFailed() {
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();
        getView().onConnectFail();
    }
}
