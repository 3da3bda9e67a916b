/*
 * Holds the on-screen-display settings for one channel's video and applies them to its
 * channel-name and time TextViews. Each constructor ends with a byte array made of a 24-byte
 * settings header followed by name text, and parseData reads that array into fields. Two
 * constructors rebuild the name as one of two localized prefixes, a space and one channel-digit
 * byte; the byte-array-only constructor keeps the device's name. applyChannelStyle and
 * applyTimeStyle set size and colour at once but post placement to the parent. There, padding
 * becomes a percentage of the parent's size, and the position code picks the gravity and which
 * margins apply.
 */
package com.taltalia.ubell.publico.entity;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltalia.common.util.Logger;
import com.taltalia.qvweb.publico.utils.DataUtil;
import com.taltalia.ubell.publico.App;
import com.taltalia.ubell.publico.util.LayoutUtil;
import com.tantos.vhOme2.R;

import java.util.Arrays;

/**
 * 设备OSD数据bean
 * 数据结构：0 日期位置、1 通道位置、2/3 日期间距、4/5 通道间距、6 日期字体大小、7 通道字体大小、
 * 8-10 颜色、11 日期格式、24起 通道名称
 */

public class DeviceOsdInfo {
    /**
     * Null means there is no usable OSD; parseData is only called once this holds at least 24
     * bytes.
     */
    private byte[] data = null;
    private String channelName;
    private String color;

    private int timeFormat;
    private int timePosition, timeSize, timePadding1, timePadding2;
    private int channelPosition, channelSize, channelPadding1, channelPadding2;

    /**
     * buildOsdData keeps its header copy here. The field starts null in every new instance and
     * buildOsdData runs from the constructor, so input shorter than 24 bytes yields null data
     * there.
     */
    private byte[] headerCache = null;
    private long timestamp = 0;

    public DeviceOsdInfo(Context context, byte[] data, int channelId) {
        this.data = buildOsdData(context, data, channelId);
        // Leaves hasData false and every field at its default.
        if (this.data == null) return;
        parseData();
    }

    public DeviceOsdInfo(DeviceOsdInfo info) {
        if (info == null) return;

        // The prefix is chosen by whether the source name contains "CAM", so the source must have
        // been parsed. Header bytes 0-23, the source's final byte and its timestamp carry over,
        // while the text between them is replaced.
        String name = info.getChannelName().contains("CAM") ? App.getInstance().getString(R.string.key_osd_cam) : App.getInstance().getString(R.string.key_osd_cctv);
        name += " ";
        byte[] nameByte = name.getBytes();
        Logger.log("cmd  bytes: " + Arrays.toString(nameByte));
        // The length is 24 header bytes, plus the prefix bytes, plus one byte for the channel
        // digit. A 4-byte prefix gives 29 bytes, with the prefix at 24-27 and the digit at 28.
        byte[] newData = new byte[24 + 1 + nameByte.length];
        System.arraycopy(nameByte, 0, newData, 24, nameByte.length);
        System.arraycopy(info.getData(), 0, newData, 0, 24);
        newData[newData.length - 1] = info.getData()[info.getData().length - 1];
        Logger.log("cmd  newData: " + Arrays.toString(newData));
        this.data = newData;
        parseData();
        setTimestamp(info.getTimestamp());
    }

    public DeviceOsdInfo(byte[] data) {
        // Raw data is used as-is, so the name is every byte from 24 to the end.
        if (data == null || data.length < 24) return;
        this.data = data;
        parseData();
    }

    private byte[] buildOsdData(Context context, byte[] data, int channelId) {
        byte[] srcData;
        // With at least 24 bytes, the header copy is refreshed and the new array is built from
        // this input.
        if (data != null && data.length >= 24) {
            if (headerCache == null) headerCache = new byte[24];
            System.arraycopy(data, 0, headerCache, 0, 24);
            srcData = data;
        } else {
            if (headerCache == null)
                return null;
            srcData = headerCache;
        }
        // IDs below 100 get the camera prefix and IDs of 100 or above get the CCTV prefix; a space
        // separates the prefix from the digit.
        String prefix = channelId < 100 ? context.getString(R.string.key_osd_cam) : context.getString(R.string.key_osd_cctv);//前缀
        prefix += " ";
        byte[] nameByte = prefix.getBytes();
        Logger.log("cmd  bytes: " + Arrays.toString(nameByte));
        byte[] newData = new byte[24 + 1 + nameByte.length];
        System.arraycopy(nameByte, 0, newData, 24, nameByte.length);
        System.arraycopy(srcData, 0, newData, 0, 24);

        int charChannelId;
        // Channels 1-4 and 100-103 both map to the digits '1' to '4'. Any other ID leaves the last
        // byte 0, so the name ends in a NUL character.
        switch (channelId) {
            case 1:
            case 100:
                charChannelId = '1';
                break;
            case 2:
            case 101:
                charChannelId = '2';
                break;
            case 3:
            case 102:
                charChannelId = '3';
                break;
            case 4:
            case 103:
                charChannelId = '4';
                break;
            default:
                charChannelId = -1;
                break;
        }
        if (charChannelId != -1)
            newData[newData.length - 1] = (byte) charChannelId;//最后一个字节为通道号字符

        Logger.log("cmd  newData: " + Arrays.toString(newData));
        return newData;
    }

    private void parseData() {
        // Bytes are signed, so a value above 127 reads as negative.
        timePosition = data[0];
        channelPosition = data[1];
        timePadding1 = data[2];
        timePadding2 = data[3];

        channelPadding1 = data[4];
        channelPadding2 = data[5];
        timeSize = data[6];
        channelSize = data[7];

        // Bytes 8-10 become a '#'-prefixed hex colour string. It is parsed later with
        // Color.parseColor, whose failure the apply methods catch and log.
        color = "#" + DataUtil.bytesToHex(Arrays.copyOfRange(data, 8, 11));
        timeFormat = data[11];
        // The name is decoded with the platform default charset, matching how the prefix was
        // encoded, and includes the trailing channel digit.
        channelName = new String(Arrays.copyOfRange(data, 24, data.length));
    }

    public boolean hasData() {
        return data != null;
    }

    public void applyChannelStyle(TextView channelNameTv) {
        if (channelNameTv == null) return;
        applyPosition(channelNameTv, channelPosition, channelPadding1, channelPadding2);
        // setTextSize with one argument takes scaled pixels, so the raw byte is used as an sp
        // size.
        channelNameTv.setTextSize(channelSize);
        try {
            channelNameTv.setTextColor(Color.parseColor(color));
        } catch (Exception e) {
            Logger.logError(e);
        }
        // An empty name leaves the view's current text.
        if (!TextUtils.isEmpty(channelName)) channelNameTv.setText(channelName);
    }

    public void applyTimeStyle(TextView timeTv) {
        if (timeTv == null) return;
        applyPosition(timeTv, timePosition, timePadding1, timePadding2);
        timeTv.setTextSize(timeSize);
        try {
            timeTv.setTextColor(Color.parseColor(color));
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    private void applyPosition(TextView view, int position, int padding1, int padding2) {
        // The view must already sit in a ViewGroup. Layout runs on a later main-thread turn, so
        // the parent's size is read then.
        ViewGroup parent = (ViewGroup) view.getParent();
        parent.post(() -> layoutView(parent, view, position, padding1, padding2));
    }

    private void layoutView(ViewGroup parent, TextView view, int position, int padding1, int padding2) {
        // These are one percent of the parent's height and width, because padding values are
        // percentages. With a parent 1000 px high and padding1 5, high is 10.0 and the top margin
        // is 50 px.
        double high = parent.getHeight() / 100.0;
        double width = parent.getWidth() / 100.0;

        Logger.log("high = " + high + " width = " + width);
        // The existing size params are copied before gravity and margins change.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(view.getLayoutParams());
        params.gravity = toGravity(position);

        // padding1 sets the vertical margin on the side named by the gravity, and padding2 sets
        // the horizontal one. The centered positions 4 and 5 use only padding1, and any other code
        // keeps the copied margins.
        switch (position) {
            case 0:
                applyMargins(params, padding1 * high, 0, padding2 * width, 0);
                break;
            case 1:
                applyMargins(params, padding1 * high, 0, 0, padding2 * width);
                break;
            case 2:
                applyMargins(params, 0, padding1 * high, 0, padding2 * width);
                break;
            case 3:
                applyMargins(params, 0, padding1 * high, padding2 * width, 0);
                break;
            case 4:
                applyMargins(params, padding1 * high, 0, 0, 0);
                break;
            case 5:
                applyMargins(params, 0, padding1 * high, 0, 0);
                break;
        }

        view.setLayoutParams(params);
    }

    private void applyMargins(FrameLayout.LayoutParams params, double top, double bottom, double left, double right) {
        Logger.log("setMargins: " + top + " " + bottom + " " + left + " " + right);
        // In right-to-left layouts, left and right swap so the margins follow the mirrored START
        // and END gravity. The casts truncate toward zero.
        if (LayoutUtil.isRtl()) {
            params.setMargins((int) right, (int) top, (int) left, (int) bottom);
        } else {
            params.setMargins((int) left, (int) top, (int) right, (int) bottom);
        }
    }

    private int toGravity(int position) {
        switch (position) {
            case 0:
                return Gravity.START | Gravity.TOP;
            case 1:
                return Gravity.END | Gravity.TOP;
            case 2:
                return Gravity.END | Gravity.BOTTOM;
            case 3:
                return Gravity.START | Gravity.BOTTOM;
            case 4:
                return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            case 5:
                return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        // Unknown codes fall back to top-end, the same as position 1.
        return Gravity.END | Gravity.TOP;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public byte[] getData() {
        return data;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getColor() {
        return color;
    }

    public int getTimePosition() {
        return timePosition;
    }

    public int getTimeSize() {
        return timeSize;
    }

    public int getTimePadding1() {
        return timePadding1;
    }

    public int getTimePadding2() {
        return timePadding2;
    }

    public int getChannelPosition() {
        return channelPosition;
    }

    public int getChannelSize() {
        return channelSize;
    }

    public int getChannelPadding1() {
        return channelPadding1;
    }

    public int getChannelPadding2() {
        return channelPadding2;
    }

    public String getTimeFormatPattern() {
        switch (timeFormat) {
            case 0:
                return "yyyy-MM-dd HH:mm:ss";
            case 1:
                return "MM-dd-yyyy HH:mm:ss";
            case 2:
                return "dd-MM-yyyy HH:mm:ss";
        }
        // Unknown codes fall back to the year-first pattern of code 0.
        return "yyyy-MM-dd HH:mm:ss";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DeviceOsdInfo that = (DeviceOsdInfo) o;
        // Instances are equal when their built byte arrays match; parsed fields and the timestamp
        // are not compared.
        return Arrays.equals(data, that.data);
    }

    @Override
    public String toString() {
        return "DeviceOsdInfo{" +
                "data=" + Arrays.toString(data) +
                ", channelName='" + channelName + '\'' +
                ", color='" + color + '\'' +
                ", timeFormat=" + timeFormat +
                ", timePosition=" + timePosition +
                ", timeSize=" + timeSize +
                ", timePadding1=" + timePadding1 +
                ", timePadding2=" + timePadding2 +
                ", channelPosition=" + channelPosition +
                ", channelSize=" + channelSize +
                ", channelPadding1=" + channelPadding1 +
                ", channelPadding2=" + channelPadding2 +
                '}';
    }

}
