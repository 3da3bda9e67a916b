package com.taltalia.ubell.device.add.bean;

/**
 * One device found by the search.
 */
public class DeviceListItem {
    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
