/*
 * Checks DeviceOsdInfo, which reads an on-screen-display header of at least 24 bytes followed by a
 * channel name, and applies the header's position, margins, size and colour to TextViews. A second
 * constructor takes a context and a number and builds a local channel name instead of using the
 * name in the data. A copy constructor carries the fields over.
 */
package com.taltalia.ubell.publico.entity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DeviceOsdInfoTest {
    // time top-left, channel bottom-right, paddings 10/20 and 5/4, sizes 12/16, colour ff8000, format 2
    static byte[] data(String name) {
        // Arrays.copyOf pads the 12 style bytes with zeros up to the 24-byte header and leaves
        // room for the name, which is copied in at offset 24; data("") gives exactly 24 bytes.
        byte[] data = Arrays.copyOf(new byte[]{0, 2, 10, 20, 5, 4, 12, 16, (byte) 0xff, (byte) 0x80, 0, 2}, 24 + name.length());
        System.arraycopy(name.getBytes(), 0, data, 24, name.length());
        return data;
    }

    @Test
    public void buildsLocalChannelNameOverTheDeviceHeader() {
        DeviceOsdInfo info = new DeviceOsdInfo(RuntimeEnvironment.getApplication(), data("Garden"), 101);
        assertEquals("CCTV 2", info.getChannelName());
        assertEquals("dd-MM-yyyy HH:mm:ss", info.getTimeFormatPattern());
        assertEquals("CAM \0", new DeviceOsdInfo(RuntimeEnvironment.getApplication(), data(""), 7).getChannelName());
        // Ten bytes are shorter than the header, so nothing is parsed.
        assertFalse(new DeviceOsdInfo(RuntimeEnvironment.getApplication(), new byte[10], 1).hasData());

        info.setTimestamp(42);
        // The copy keeps both the built name and the timestamp set after construction.
        DeviceOsdInfo copy = new DeviceOsdInfo(info);
        assertEquals("CCTV 2", copy.getChannelName());
        assertEquals(42, copy.getTimestamp());
    }

    @Test
    public void parsesRawDataOfAtLeast24Bytes() {
        DeviceOsdInfo info = new DeviceOsdInfo(data("Garden"));
        assertEquals("Garden", info.getChannelName());
        assertEquals(16, info.getChannelSize());
        // An array of 23 bytes is one short of the header, which is the smallest length that
        // counts as data.
        assertFalse(new DeviceOsdInfo(new byte[23]).hasData());
        // Two objects parsed from equal bytes compare equal by content.
        assertEquals(new DeviceOsdInfo(data("Garden")), info);
    }

    @Test
    public void appliesStyleToTextViewsInTheirParent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        TextView channel = new TextView(activity);
        TextView time = new TextView(activity);
        parent.addView(channel);
        parent.addView(time);
        activity.setContentView(parent);
        DeviceOsdInfo info = new DeviceOsdInfo(data("Garden"));
        info.applyChannelStyle(channel);
        info.applyTimeStyle(time);
        // Draining the main looper lets layout run, so the parent has a real size before the
        // margins, which are derived from it, are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Garden", channel.getText().toString());
        assertEquals(0xffff8000, time.getCurrentTextColor());
        // Size 16 is taken in scaled pixels, so the text size is 16 times scaledDensity.
        assertEquals(16 * activity.getResources().getDisplayMetrics().scaledDensity, channel.getTextSize(), 0.01);
        FrameLayout.LayoutParams c = (FrameLayout.LayoutParams) channel.getLayoutParams();
        assertEquals(Gravity.END | Gravity.BOTTOM, c.gravity);
        // Margins are percentages of the parent. With a parent 500 px high, padding 5 gives a
        // bottom margin of 25 px, and the right margin uses the width in the same way.
        assertEquals((int) (5 * parent.getHeight() / 100.0), c.bottomMargin);
        assertEquals((int) (4 * parent.getWidth() / 100.0), c.rightMargin);
        FrameLayout.LayoutParams t = (FrameLayout.LayoutParams) time.getLayoutParams();
        assertEquals(Gravity.START | Gravity.TOP, t.gravity);
        assertEquals((int) (10 * parent.getHeight() / 100.0), t.topMargin);
        assertTrue(parent.getHeight() > 0);
    }
}
