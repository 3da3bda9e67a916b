/*
 * Checks that WatermarkUtil draws the OSD channel name and time onto a new bitmap at the corners
 * given in the header, and returns the source unchanged when there is no OSD info.
 */
package com.taltalia.ubell.publico.util;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.taltalia.ubell.publico.entity.DeviceOsdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WatermarkUtilTest {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void drawsChannelAndTimeWithTheFontAsset() {
        // channel top-left, time bottom-right, both size 10 in red
        byte[] data = Arrays.copyOf(new byte[]{2, 0, 5, 5, 5, 5, 10, 10, (byte) 0xff, 0, 0}, 28);
        System.arraycopy("CAM1".getBytes(), 0, data, 24, 4);
        DeviceOsdInfo info = new DeviceOsdInfo(data);
        // The copy is immutable, so the watermark has to be drawn on a new bitmap.
        Bitmap source = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, false);

        Bitmap marked = WatermarkUtil.drawWatermark(source, info);
        assertNotSame(source, marked);
        // Red text must appear top-left for the channel and bottom-right for the time, with
        // nothing in the top-right quarter.
        assertTrue(redPixels(marked, 0, 0, 320, 180) > 50);
        assertTrue(redPixels(marked, 320, 180, 640, 360) > 50);
        assertEquals(0, redPixels(marked, 320, 0, 640, 180));
        assertSame(source, WatermarkUtil.drawWatermark(source, null));
    }

    /**
     * Counts the pixels in the half-open rectangle whose red component is above 128.
     */
    private static int redPixels(Bitmap bitmap, int left, int top, int right, int bottom) {
        int count = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                if (Color.red(bitmap.getPixel(x, y)) > 128) count++;
            }
        }
        return count;
    }
}
