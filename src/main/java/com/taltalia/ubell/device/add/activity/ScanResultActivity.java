package com.taltalia.ubell.device.add.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.taltalia.ubell.device.add.bean.DeviceAddInfo;
import com.taltalia.ubell.device.add.contract.ScanResultContract;
import com.taltalia.ubell.device.add.presenter.ScanResultPresenter;
import com.taltalia.ubell.publico.base.BaseActivity;
import com.tantos.vhOme2.R;

/**
 * The start of the add flow: the scanned QR text, typed in, connects to the device's access
 * point; or the manual way through the device list.
 */
public class ScanResultActivity extends BaseActivity implements ScanResultContract.View {
    private ScanResultPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_result);
        // The presenter calls no model.
        presenter = new ScanResultPresenter(null, this);
        EditText scanText = findViewById(R.id.scan_text);
        findViewById(R.id.submit).setOnClickListener(v -> presenter.submitScanResult(scanText.getText().toString()));
        findViewById(R.id.manual).setOnClickListener(v -> open(DeviceListActivity.class, null));
    }

    @Override
    public void onConnectSuccess(DeviceAddInfo info) {
        open(DevicePasswordActivity.class, info);
    }

    @Override
    public void onConnectFail() {
        showMessage(R.string.key_connect_fail);
    }

    @Override
    public void onScanResultError() {
        showMessage(R.string.key_scan_result_error);
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
