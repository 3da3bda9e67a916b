/*
 * Decodes a device's per-channel status packet and answers on/off, lock and talk queries by
 * channel ID. The packet is a 4-byte header (byte 1 total channels, byte 2 camera count, byte 3
 * CCTV count; byte 0 is not read). After it come one bit per channel for on/off, one lock byte per
 * channel, one bit per channel for talk, and then 4 trailing bytes. Each section is decoded only
 * when the array is long enough. Every query answers true when its section or channel entry is
 * absent.
 */
package com.taltalia.ubell.publico.entity;

import android.text.TextUtils;

import com.taltalia.common.util.HexCodec;
import com.taltalia.qvweb.publico.utils.DataUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 设备channel各种状态信息bean
 */
public class DeviceChannelsInfo {
    private byte[] data;
    /**
     * These defaults stay when the input is null or shorter than 4 bytes, because parse returns
     * before changing them.
     */
    private int sumNum = 1, cameraNum = 1, cctvNum = 0;

    private Map<Integer, Boolean> channelsState = null;//channel状态
    private Map<Integer, Byte> channelsLockState = null;
    private Map<Integer, Boolean> channelsTalkState = null;//channel对讲状态
    private byte[] tailData = null;

    public DeviceChannelsInfo(String strData) {
        byte[] rawData = null;
        if (!TextUtils.isEmpty(strData)) {
            rawData = HexCodec.hexToBytes(strData);
        }
        // A null or empty hex string reaches parse as null and leaves all maps null.
        parse(rawData);
    }

    public DeviceChannelsInfo(byte[] data) {
        parse(data);
    }

    private void parse(byte[] data) {
        if (data == null || data.length < 4)
            return;
        this.data = data;

        sumNum = data[1];
        cameraNum = data[2];
        cctvNum = data[3];

        // For example, 5 channels need 1 byte and 9 channels need 2.
        int channelsByteNum = (sumNum + 7) / 8;//向上取整,简单运算为(sumNum % 8  == 0) ? (sumNum / 8)  :  (sumNum / 8 + 1)
        int startByteStateNum = channelsByteNum + 4;//通道状态之后的偏移
        int endByteStateNum;
        if (data.length >= startByteStateNum) {
            channelsState = new HashMap<>(sumNum);
            for (int index = 0; index < channelsByteNum; ++index) {//用标记byte的位来标识的
                byte[] boolValues = DataUtil.getBooleanArray(data[index + 4]);
                for (int j = 0; j < boolValues.length; ++j) {
                    // Elements 0-3 of block byte index map to IDs index*4+1 to index*4+4, and
                    // elements 4-7 to IDs counted from cameraNum+1. With cameraNum 4 and index 0,
                    // elements 0-3 give IDs 1-4 and elements 4-7 give IDs 5-8. Element order is
                    // whatever DataUtil.getBooleanArray returns.
                    if (j < 4) {
                        channelsState.put(index * 4 + 1 + j, boolValues[j] == 1);// boolValues[j]  1: 打开    0: 关闭
                    } else {
                        channelsState.put(index * 4 + cameraNum + 1 + j - 4, boolValues[j] == 1);// boolValues[j]  1: 打开    0: 关闭
                    }
                }
            }
            endByteStateNum = startByteStateNum;
        } else {
            endByteStateNum = 4;
        }

        if (data.length >= endByteStateNum + sumNum) {
            channelsLockState = new HashMap<>(sumNum);
            for (int index = 0; index < sumNum; ++index) {// 通道锁定信息,从通道状态之后读取
                // Lock bytes are kept raw and keyed from 1; their bits are read only later, in
                // isChannelLocked.
                channelsLockState.put(index + 1, data[index + startByteStateNum]);
            }
            endByteStateNum += sumNum;
        }

        channelsByteNum = (sumNum + 7) / 8;
        int talkEndNum = endByteStateNum + channelsByteNum;
        // The talk block is decoded only after the lock bytes, starting sumNum bytes past the
        // on/off block, and uses the same ID mapping as the on/off bits.
        if (channelsLockState != null && data.length >= talkEndNum) {//获取通道对讲信息,从通道锁定信息之后读取
            channelsTalkState = new HashMap<>();
            for (int index = 0; index < channelsByteNum; ++index) {
                byte[] boolValues = DataUtil.getBooleanArray(data[sumNum + startByteStateNum + index]);
                for (int j = 0; j < boolValues.length; ++j) {
                    if (j < 4) {
                        channelsTalkState.put(index * 4 + 1 + j, boolValues[j] == 1);// boolValues[j]  1: 打开    0: 关闭
                    } else {
                        channelsTalkState.put(index * 4 + cameraNum + 1 + j - 4, boolValues[j] == 1);// boolValues[j]  1: 打开    0: 关闭
                    }
                }

            }
            endByteStateNum = talkEndNum;
        }

        if (data.length >= endByteStateNum + 4) {
            // The 4 bytes right after the last decoded section are copied into their own array.
            tailData = Arrays.copyOfRange(data, endByteStateNum, endByteStateNum + 4);
        }
    }

    public int getCameraNum() {
        return cameraNum;
    }

    public int getCctvNum() {
        return cctvNum;
    }

    public boolean isChannelOn(int channelId) {
        // Unknown channels, and packets without a state block, count as on.
        return channelsState == null || channelsState.get(channelId) == null || channelsState.get(channelId);
    }

    public boolean isChannelLocked(int channelId, int channelPassword) {
        // channelPassword picks element channelPassword - 1 of the array DataUtil derives from the
        // channel's lock byte, so it is 1-based. A missing lock section or entry counts as locked.
        return channelsLockState == null || channelsLockState.get(channelId) == null || (DataUtil.getBooleanArray(channelsLockState.get(channelId))[channelPassword - 1] == 1);
    }

    public boolean isTalkEnabled(int channelId) {
        return channelsTalkState == null || channelsTalkState.get(channelId) == null || channelsTalkState.get(channelId);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DeviceChannelsInfo)) return false;
        DeviceChannelsInfo other = (DeviceChannelsInfo) o;
        // Equality is by raw packet bytes only. Two instances whose input was rejected both hold
        // null data and compare equal.
        return Arrays.equals(this.data, other.data);
    }

    @Override
    public String toString() {
        return "DeviceChannelsInfo{" +
                "data=" + Arrays.toString(data) +
                ", sumNum=" + sumNum +
                ", cameraNum=" + cameraNum +
                ", cctvNum=" + cctvNum +
                ", channelsState=" + channelsState +
                ", channelsLockState=" + channelsLockState +
                ", channelsTalkState=" + channelsTalkState +
                '}';
    }
}
