// Stand-in for the vendor SDK's online-status bean (1 means online).
package com.taltalia.publico.entity;

public class QvDeviceOnlineStatus {
    private final int status;

    public QvDeviceOnlineStatus(int status) { this.status = status; }

    public int getStatus() { return status; }
}
