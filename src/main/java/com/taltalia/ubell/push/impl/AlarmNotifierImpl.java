/*
 * Model side of the alarm contract. It hands an accepted alarm straight to PushFacade.handleAlarm,
 * which the presenter calls after the user accepts.
 */
package com.taltalia.ubell.push.impl;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.ubell.push.PushFacade;
import com.taltalia.ubell.push.contract.AlarmContract.AlarmNotifier;
import com.taltalia.ubell.push.entity.AlarmMessageInfo;

public class AlarmNotifierImpl extends BaseModel implements AlarmNotifier {

    @Override
    public void showAlarm(AlarmMessageInfo alarmInfo) {
        PushFacade.handleAlarm(alarmInfo);
    }

}
