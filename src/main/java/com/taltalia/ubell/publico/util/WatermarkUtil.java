/*
 * Stamps a device's on-screen-display info onto a snapshot bitmap. A channel name and a formatted
 * timestamp are each drawn with their own paint, using one shared colour string. Each text size
 * scales with the image area, and each text is anchored to one of six edge positions with
 * percentage padding. drawWatermark does the drawing; createPaint, computePosition and
 * scaleTextSize supply the paint, the baseline point and the text size.
 */
package com.taltalia.ubell.publico.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;

import com.taltalia.common.util.Logger;
import com.taltalia.ubell.publico.App;
import com.taltalia.ubell.publico.entity.DeviceOsdInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WatermarkUtil {
    public static Bitmap drawWatermark(Bitmap bitmap, DeviceOsdInfo deviceOsdInfo) {
        if (deviceOsdInfo == null) {
            return bitmap;
        }
        // Canvas needs a mutable bitmap, so an immutable one is swapped for a mutable ARGB_8888
        // copy, and that copy is what gets drawn on and returned.
        if (!bitmap.isMutable()) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        if (bitmap != null) {
            Canvas canvas;
            Paint channelPaint;
            Paint timePaint;
            // 根据图片的宽高计算字体尺寸基数
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // The base is sqrt(width*height/110000), so text size grows with the square root of
            // the pixel area. For a 1100x1000 image the base is sqrt(10) ≈ 3.16, so an OSD size of
            // 10 becomes about 31.6 px.
            double base = Math.sqrt(width / 110000.0 * height);
            canvas = new Canvas(bitmap);
            channelPaint = createPaint();
            // A colour string that cannot be parsed is only logged, and the paint keeps its
            // default colour.
            try {
                channelPaint.setColor(Color.parseColor(deviceOsdInfo.getColor()));
            } catch (Exception e) {
                Logger.logError(e.toString());
            }
            channelPaint.setTextSize(scaleTextSize(base, deviceOsdInfo.getChannelSize()));
            PointF channelNamePosition = computePosition(channelPaint,
                    height,
                    width,
                    deviceOsdInfo.getChannelPosition(),
                    deviceOsdInfo.getChannelPadding1(),
                    deviceOsdInfo.getChannelPadding2());
            canvas.drawText(deviceOsdInfo.getChannelName(), channelNamePosition.x, channelNamePosition.y, channelPaint);

            timePaint = createPaint();
            try {
                timePaint.setColor(Color.parseColor(deviceOsdInfo.getColor()));
            } catch (Exception e) {
                Logger.logError(e.toString());
            }
            timePaint.setTextSize(scaleTextSize(base, deviceOsdInfo.getTimeSize()));
            PointF timePosition = computePosition(timePaint,
                    height,
                    width,
                    deviceOsdInfo.getTimePosition(),
                    deviceOsdInfo.getTimePadding1(),
                    deviceOsdInfo.getTimePadding2());
            // The timestamp uses the device-supplied pattern with an English locale, so month and
            // day names do not follow the phone's language.
            SimpleDateFormat sdf = new SimpleDateFormat(deviceOsdInfo.getTimeFormatPattern(), Locale.ENGLISH);
            String dateFormat = sdf.format(new Date(deviceOsdInfo.getTimestamp()));
            canvas.drawText(dateFormat, timePosition.x, timePosition.y, timePaint);
            canvas.save();
        }
        return bitmap;
    }

    private static Paint createPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Typeface font = loadWatermarkFont();
        paint.setTypeface(font);
        return paint;
    }

    private static Typeface loadWatermarkFont() {
        return Typeface.createFromAsset(App.getInstance().getAssets(), "fonts/SourceHanSans-Bold.otf");
    }

    private static PointF computePosition(Paint paint, int height, int width, int flag, int paddingTop, int paddingLeft) {
        PointF pointF = new PointF();
        // ascent() is negative above the baseline, so negating it gives the text's height above
        // the baseline. Adding it to top-anchored positions keeps the glyphs inside the top edge.
        float top = paint.ascent();
        // h and w are one percent of the height and width, so paddings act as percentages: with
        // width 1000 and paddingLeft 2, a left-anchored x is 20.
        float h = height / 100f;
        float w = width / 100f;
        top = -top;
        // The alignment is set on the paint so drawText reads x as the left edge, the right edge
        // or the centre. A flag outside 0-5 leaves the point at (0,0) and the alignment unchanged.
        switch (flag) {
            case 0: // 左上
                paint.setTextAlign(Paint.Align.LEFT);
                pointF.set(w * paddingLeft, top + h * paddingTop);
                break;
            case 1: // 右上
                paint.setTextAlign(Paint.Align.RIGHT);
                pointF.set(width - w * paddingLeft, top + h * paddingTop);
                break;
            case 2: // 右下
                paint.setTextAlign(Paint.Align.RIGHT);
                // For bottom anchors, paddingTop is measured up from the bottom edge to the
                // baseline.
                pointF.set(width - w * paddingLeft, height - h * paddingTop);
                break;
            case 3: // 左下
                paint.setTextAlign(Paint.Align.LEFT);
                pointF.set(w * paddingLeft, height - h * paddingTop);
                break;
            case 4: // 中上
                paint.setTextAlign(Paint.Align.CENTER);
                // width / 2 is integer division, so for odd widths the centre rounds down.
                pointF.set(width / 2, top + h * paddingTop);
                break;
            case 5: // 中下
                paint.setTextAlign(Paint.Align.CENTER);
                pointF.set(width / 2, height - h * paddingTop);
                break;
        }
        return pointF;
    }

    private static float scaleTextSize(double base, int target) {
        return (float) (target * base);
    }
}
