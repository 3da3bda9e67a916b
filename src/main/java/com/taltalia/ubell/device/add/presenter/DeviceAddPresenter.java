/*
 * Drives the final add step for a device. addDevice first validates the name, user name and uid,
 * rejecting empty values and anything already in the stored device list. It then chains the
 * model's online poll, the add call and alarm push setup, and reports success or a mapped error
 * message to the view on the main thread. Retry mode skips task creation and passes false as the
 * add call's enable flag. rememberInfo keeps an earlier uid and auth code so a password error can
 * be worded differently when the same code is sent again.
 */
package com.taltalia.ubell.device.add.presenter;

import android.text.TextUtils;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;
import com.taltalia.ubell.device.add.contract.DeviceAddContract;
import com.taltalia.ubell.publico.base.BaseObserver;
import com.taltalia.ubell.publico.db.DbHelper;
import com.taltalia.ubell.publico.entity.Device;
import com.taltalia.ubell.publico.helper.DeviceHelper;
import com.tantos.vhOme2.R;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class DeviceAddPresenter extends BasePresenter<DeviceAddContract.Model, DeviceAddContract.View>
        implements DeviceAddContract.Presenter {

    /**
     * Read while the chain runs, so it must be set before addDevice is called.
     */
    private boolean retryMode;
    /**
     * Holds only the uid and auth code copied by rememberInfo, never the caller's object.
     */
    private DeviceAddInfo lastInfo = null;

    public DeviceAddPresenter(DeviceAddContract.Model model, DeviceAddContract.View view) {
        super(model, view);
    }

    @Override
    public void setRetryMode(boolean enable) {
        retryMode = enable;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void addDevice(final DeviceAddInfo info) {
        if (!validateInput(info)) {
            return;
        }
        getView().showLoading();
        // The order of steps matters: the add call runs only after the device reports online, and
        // alarm push only after the add call emits.
        getModel().queryStatus(info)
                .flatMap(status -> checkOnline(info, status))
                .flatMap(status -> setAlarm(info, status))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>(compositeDisposable, this, true) {
                    @Override
                    public void onSuccess(Boolean status) {
                        // In retry mode initDevice is skipped, so no type 1 task is recorded on
                        // this path.
                        if (!retryMode) {
                            getModel().initDevice(info);
                        }
                        getView().hideLoading();
                        getView().onAddSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The base handler runs first, then the uid is removed from the status
                        // query that queryStatus registered.
                        getModel().clearQuery(info.getUid());
                    }

                    @Override
                    public void onExtError(EmitterUtils.ExtError error) {
                        getView().hideLoading();
                        switch (error.getResult()) {
                            case 100101119:
                                getView().showMessage(R.string.key_unauthorized);
                                break;
                            case 100152003:
                                // When the auth code equals the one remembered by rememberInfo,
                                // the default-password hint replaces the plain incorrect-password
                                // message. With nothing remembered, the plain message is shown.
                                if (lastInfo != null && info.getAuthCode().equals(lastInfo.getAuthCode())) {
                                    getView().showMessage(R.string.key_password_default_hint);
                                } else {
                                    getView().showMessage(R.string.key_password_incorrect);
                                }
                                break;
                            // checkOnline raises this code when the polled status is not online,
                            // so an offline device reaches this case.
                            case 100152005:
                                getView().showMessage(getString(R.string.key_device_offline) + " : " + error.getExtCode());
                                break;
                            default:
                                super.onExtError(error);
                        }
                    }
                });
    }

    /**
     * status is whatever queryStatus emitted, -1 included. Only a status DeviceHelper counts as
     * online proceeds, and the enable flag sent is the inverse of retry mode.
     */
    private ObservableSource<Boolean> checkOnline(DeviceAddInfo info, Integer status) throws Exception {
        if (DeviceHelper.getInstance().isOnline(status)) {
            return getModel().setAlarmEnabled(info, !retryMode);
        } else {
            return Observable.error(new EmitterUtils.ExtError("-2", "", 100152005));
        }
    }

    private ObservableSource setAlarm(DeviceAddInfo info, Boolean success) throws Exception {
        // The Boolean from the add call is ignored; alarm push is set up whenever the add call
        // emits any value.
        return getModel().enableAlarmPush(info);
    }

    @Override
    public void rememberInfo(DeviceAddInfo info) {
        if (info != null) {
            // Copies only the uid and auth code into a fresh object, so later changes to the
            // caller's info do not affect the comparison in onExtError.
            lastInfo = new DeviceAddInfo();
            lastInfo.setUid(info.getUid());
            lastInfo.setAuthCode(info.getAuthCode());
        } else {
            lastInfo = null;
        }
    }

    /**
     * Checks run in this order: name, user name, uid, then the stored list, and the first failure
     * shows its message and returns false. A stored device matching either the name or the uid
     * rejects the input; with an empty stored list only the three emptiness checks apply.
     */
    private boolean validateInput(DeviceAddInfo info) {
        if(TextUtils.isEmpty(info.getName())){
            getView().showMessage(R.string.key_device_name_empty_hint);
            return false;
        }

        if(TextUtils.isEmpty(info.getUsername())){
            getView().showMessage(R.string.key_user_name_empty_hint);
            return false;
        }

        if(TextUtils.isEmpty(info.getUid())){
            getView().showMessage(R.string.key_uid_empty_hint);
            return false;
        }

        List<Device> deviceList = DbHelper.getDeviceList();
        for(Device device : deviceList){
            // equals is called on the stored values, so each stored device needs a non-null name
            // and cid.
            if(device.getDeviceName().equals(info.getName())){
                getView().showMessage(R.string.key_device_name_exist_hint);
                return false;
            }
            if(device.getCid().equals(info.getUid())){
                getView().showMessage(R.string.key_uid_exist_hint);
                return false;
            }
        }

        return true;
    }


}
