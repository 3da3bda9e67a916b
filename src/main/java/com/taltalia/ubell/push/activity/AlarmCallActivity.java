/*
 * Builds an AlarmCallPresenter in onCreate, wires the accept and refuse buttons to it and starts
 * the alarm with the intent's extra. The presenter answers through the AlarmView methods:
 * showCaller fills in the caller text, and each of the three outcomes finishes the screen. The
 * presenter is released in onDestroy, which follows every finish.
 */
package com.taltalia.ubell.push.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.taltalia.ubell.publico.base.BaseActivity;
import com.taltalia.ubell.push.contract.AlarmContract;
import com.taltalia.ubell.push.entity.AlarmMessageInfo;
import com.taltalia.ubell.push.impl.AlarmNotifierImpl;
import com.taltalia.ubell.push.presenter.AlarmCallPresenter;
import com.tantos.vhOme2.R;

/**
 * The incoming call of the alarm handed under AlarmMessageInfo.NAME: rings until accepted,
 * refused, timed out or answered elsewhere, then closes.
 */
public class AlarmCallActivity extends BaseActivity implements AlarmContract.AlarmView {
    private AlarmCallPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_call);
        presenter = new AlarmCallPresenter(new AlarmNotifierImpl(), this);
        findViewById(R.id.accept).setOnClickListener(v -> presenter.acceptCall());
        findViewById(R.id.refuse).setOnClickListener(v -> presenter.refuseCall());
        // Runs after both listeners are attached. If the intent carries no extra under this key,
        // getParcelableExtra yields null and the presenter receives that null.
        presenter.startAlarm(getIntent().getParcelableExtra(AlarmMessageInfo.NAME));
    }

    /**
     * A channel below 0 means the push named none.
     */
    @Override
    public void showCaller(String cameraName, int channel) {
        ((TextView) findViewById(R.id.caller)).setText(channel < 0 ? cameraName : cameraName + " - " + channel);
    }

    @Override
    public void onAccepted() {
        finish();
    }

    @Override
    public void onRefused() {
        finish();
    }

    @Override
    public void onAnsweredElsewhere() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Handed to the presenter before the superclass teardown, so it is released while the
        // screen still exists, whichever of the three outcomes finished it.
        presenter.onDestroy();
        super.onDestroy();
    }
}
