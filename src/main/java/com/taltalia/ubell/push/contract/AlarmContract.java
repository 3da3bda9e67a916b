/*
 * Declares the MVP contract for an incoming alarm call screen. The view shows the caller and
 * reacts to accepted, refused or answered-elsewhere outcomes, the model hands on an accepted
 * alarm, and the presenter starts, accepts and refuses.
 */
package com.taltalia.ubell.push.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IPresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.ubell.push.entity.AlarmMessageInfo;

public interface AlarmContract {

    interface AlarmView extends IView {
        void showCaller(String cameraName, int channel);

        void onAccepted();

        void onRefused();

        void onAnsweredElsewhere();
    }

    interface AlarmNotifier extends IModel {
        void showAlarm(AlarmMessageInfo alarmInfo);
    }

    interface AlarmActions extends IPresenter {
        void startAlarm(AlarmMessageInfo alarmInfo);

        void acceptCall();

        void refuseCall();
    }

}
