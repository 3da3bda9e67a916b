/*
 * Shows the uid of the DeviceAddInfo handed in by the previous screen, takes a name and username
 * from the user and passes the filled info to DeviceAddPresenter. The presenter is built with a
 * DeviceAddModel and this view, answers through onAddSuccess, and is released in onDestroy. On
 * success the screen toasts and closes.
 */
package com.taltalia.ubell.device.add.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.taltalia.ubell.device.add.bean.DeviceAddInfo;
import com.taltalia.ubell.device.add.contract.DeviceAddContract;
import com.taltalia.ubell.device.add.model.DeviceAddModel;
import com.taltalia.ubell.device.add.presenter.DeviceAddPresenter;
import com.taltalia.ubell.publico.base.BaseActivity;
import com.tantos.vhOme2.R;

/**
 * The last step: names the handed device and adds it once it is online.
 */
public class DeviceAddActivity extends BaseActivity implements DeviceAddContract.View {
    private DeviceAddPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_add);
        DeviceAddInfo info = getInfo();
        ((TextView) findViewById(R.id.uid)).setText(info.getUid());
        EditText name = findViewById(R.id.name);
        EditText username = findViewById(R.id.username);
        presenter = new DeviceAddPresenter(new DeviceAddModel(), this);
        presenter.rememberInfo(info);
        // The fields are read only when the button is pressed, so the text at that moment is what
        // gets added; the same info object is filled in place and handed over again on every
        // press.
        findViewById(R.id.add).setOnClickListener(v -> {
            info.setName(name.getText().toString());
            info.setUsername(username.getText().toString());
            presenter.addDevice(info);
        });
    }

    @Override
    public void onAddSuccess() {
        showMessage(R.string.key_add_success);
        finish();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
