/*
 * Handles the Wi-Fi password step. It fills the view with a network name and any password saved
 * for it. On save it checks the length, stores or removes the password according to the remember
 * flag, and writes name and password into the shared DeviceAddInfo. setInfo must be called first,
 * since loadPassword and savePassword both use that object.
 */
package com.taltalia.ubell.device.add.presenter;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.common.util.NetworkUtil;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;
import com.taltalia.ubell.device.add.contract.DevicePasswordContract;

public class DevicePasswordPresenter extends BasePresenter<DevicePasswordContract.Model, DevicePasswordContract.View>
        implements DevicePasswordContract.Presenter {

    private DeviceAddInfo info;

    public DevicePasswordPresenter(DevicePasswordContract.Model model, DevicePasswordContract.View view) {
        super(model, view);
    }

    @Override
    public void setInfo(DeviceAddInfo info) {
        this.info = info;
    }

    @Override
    public void loadPassword() {
        String key;
        // Add type 0 uses the target name already held in the info; every other value, including
        // the default -1, uses the SSID the phone is currently on.
        switch (info.getAddType()) {
            case 0:
                key = info.getTargetName();
                break;
            default:
                key = NetworkUtil.getWifiSsid();
                break;
        }
        // Read before the attach check, so the lookup happens even if the view has gone.
        String password = getModel().getSavedPassword(key);
        if (!isViewAttached()) {
            return;
        }
        getView().showWifiInfo(key, password);

    }

    @Override
    public boolean isPasswordSaved() {
        return getModel().isPasswordSaved();
    }

    @Override
    public void setPasswordSaved(boolean saved) {
        getModel().setPasswordSaved(saved);
    }

    // an empty password is accepted, otherwise at least 8 characters are required
    @Override
    public void savePassword(String name, String password) {
        // For example, length 0 or 8 passes, while length 5 shows the error and returns before
        // anything is stored.
        if (password.length()>0 && password.length() <8){
            getView().showPasswordLengthError();
            return;
        }
        // When remembering is off, any password stored under this name is removed, so turning the
        // flag off clears it at the next save.
        if (getModel().isPasswordSaved()) {
            getModel().savePassword(name, password);
        } else {
            getModel().removePassword(name);
        }
        // The info is updated even when the password was not stored, so later steps receive what
        // was typed.
        info.setTargetName(name);
        info.setTargetPassword(password);
        if (isViewAttached()) {
            getView().onSaveSuccess();
        }
    }
}
