/*
 * Gives the flow's screens the IView behaviour the presenters call, and two helpers that carry
 * DeviceAddInfo between screens: open puts it into the starting Intent, and getInfo reads it back
 * in the started screen.
 */
package com.taltalia.ubell.publico.base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.qing.mvpart.mvp.IView;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;
import com.tantos.vhOme2.R;

/**
 * A screen as the presenters see it: loading is the layout's progress bar, messages are toasts.
 * The device-add screens hand DeviceAddInfo on under EXTRA_INFO.
 */
public abstract class BaseActivity extends AppCompatActivity implements IView {
    public static final String EXTRA_INFO = "device_add_info";

    @Override
    public void showLoading() {
        // A layout used with these screens needs a view with id loading; if it is missing,
        // findViewById returns null and this call throws.
        findViewById(R.id.loading).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        findViewById(R.id.loading).setVisibility(View.GONE);
    }

    @Override
    public void showMessage(int resId) {
        showMessage(getString(resId));
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public Activity getActivity() {
        return this;
    }

    protected DeviceAddInfo getInfo() {
        // Null when the extra is missing or was put as null.
        return getIntent().getParcelableExtra(EXTRA_INFO);
    }

    protected void open(Class<? extends Activity> screen, DeviceAddInfo info) {
        startActivity(new Intent(this, screen).putExtra(EXTRA_INFO, info));
    }
}
