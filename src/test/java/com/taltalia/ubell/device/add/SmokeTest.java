package com.taltalia.ubell.device.add;

import static org.junit.Assert.assertNotNull;

import com.taltalia.ubell.device.add.activity.ScanResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        assertNotNull(Robolectric.buildActivity(ScanResultActivity.class).setup().get());
    }
}
