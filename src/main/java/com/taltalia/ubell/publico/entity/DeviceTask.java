package com.taltalia.ubell.publico.entity;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Table model for a pending task on a device; type 1 is the init task of a newly added device.
 */
public class DeviceTask extends BaseModel {
    private int type;
    private String uid;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
