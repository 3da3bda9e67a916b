/*
 * Backs the password screen's model with the AppConfig singleton. One flag records whether Wi-Fi
 * passwords should be remembered, and secure items hold the stored passwords, keyed by the network
 * name the presenter passes in. Each method is a direct pass-through, so persistence behaviour is
 * whatever AppConfig provides.
 */
package com.taltalia.ubell.device.add.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.ubell.device.add.contract.DevicePasswordContract;
import com.taltalia.ubell.publico.util.AppConfig;

public class AppSettingsModel extends BaseModel implements DevicePasswordContract.Model {
    @Override
    public boolean isPasswordSaved() {
        return AppConfig.getInstance().isAispEnabled();
    }

    @Override
    public void setPasswordSaved(boolean saved) {
        AppConfig.getInstance().setAispEnabled(saved);
    }

    @Override
    public String getSavedPassword(String key) {
        return AppConfig.getInstance().getSecureItem(key);
    }

    @Override
    public void savePassword(String key, String value) {
        AppConfig.getInstance().setSecureItem(key, value);
    }

    @Override
    public void removePassword(String key) {
        AppConfig.getInstance().removeSecureItem(key);
    }
}
