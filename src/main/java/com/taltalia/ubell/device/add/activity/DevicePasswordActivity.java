/*
 * Takes the Wi-Fi name and password the device is to join and goes on to one of two screens,
 * depending on which button was pressed. The choice waits in nextScreen while
 * DevicePasswordPresenter, backed by AppSettingsModel, checks and stores the entry. Only
 * onSaveSuccess opens the chosen screen, passing on the same DeviceAddInfo; a length error keeps
 * the user here. The remember switch shows and updates the presenter's saved-password setting.
 */
package com.taltalia.ubell.device.add.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.taltalia.ubell.device.add.bean.DeviceAddInfo;
import com.taltalia.ubell.device.add.contract.DevicePasswordContract;
import com.taltalia.ubell.device.add.model.AppSettingsModel;
import com.taltalia.ubell.device.add.presenter.DevicePasswordPresenter;
import com.taltalia.ubell.publico.base.BaseActivity;
import com.tantos.vhOme2.R;

/**
 * The Wi-Fi network the device is to join. Next sends it over the device's access point, the
 * sound button sends it as sound.
 */
public class DevicePasswordActivity extends BaseActivity implements DevicePasswordContract.View {
    private DevicePasswordPresenter presenter;
    private DeviceAddInfo info;
    private EditText ssid;
    private EditText password;
    private Class<? extends Activity> nextScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_password);
        info = getInfo();
        ssid = findViewById(R.id.ssid);
        password = findViewById(R.id.password);
        CompoundButton remember = findViewById(R.id.remember);
        presenter = new DevicePasswordPresenter(new AppSettingsModel(), this);
        presenter.setInfo(info);
        remember.setChecked(presenter.isPasswordSaved());
        remember.setOnCheckedChangeListener((button, checked) -> presenter.setPasswordSaved(checked));
        findViewById(R.id.save).setOnClickListener(v -> save(DeviceWifiSetActivity.class));
        findViewById(R.id.voice).setOnClickListener(v -> save(VoiceWifiActivity.class));
        // Called last, after both EditTexts are found and the listeners are set, so that
        // showWifiInfo has fields to write into.
        presenter.loadPassword();
    }

    private void save(Class<? extends Activity> screen) {
        // Stored before the save call because the presenter answers through onSaveSuccess, which
        // carries no hint of which button started the save.
        nextScreen = screen;
        presenter.savePassword(ssid.getText().toString(), password.getText().toString());
    }

    @Override
    public void showWifiInfo(String name, String password) {
        ssid.setText(name);
        this.password.setText(password);
    }

    @Override
    public void showPasswordLengthError() {
        showMessage(R.string.key_password_length_error);
    }

    @Override
    public void onSaveSuccess() {
        open(nextScreen, info);
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
