// Stand-in for the vendor SDK's alarm-push settings bean.
package com.taltalia.publico.entity;

import com.taltalia.qvweb.publico.utils.DataUtil;

/** Alarm types are kept as bits of one long (bit n for type n). */
public class QvAlarmStatus {
    private boolean ifShare, enable;
    private long status;

    public boolean isIfShare() { return ifShare; }
    public void setIfShare(boolean ifShare) { this.ifShare = ifShare; }
    public boolean isEnable() { return enable; }
    public void setEnable(boolean enable) { this.enable = enable; }

    public QvAlarmStatus setStatus(int alarmType, boolean on) {
        status = DataUtil.setLongState(status, alarmType, on);
        return this;
    }

    public boolean getStatus(int alarmType) {
        return DataUtil.getLongState(status, alarmType);
    }
}
