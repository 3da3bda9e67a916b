/*
 * Turns FCM data messages into AlarmMessageInfo objects and posts them on the default EventBus,
 * where the alarm presenter picks them up. Token refreshes are passed to PushFacade under the FCM
 * push mode, so the server can reach this device.
 */
package com.taltalia.ubell.push.fcm;

import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.taltalia.common.util.Logger;
import com.taltalia.ubell.push.PushFacade;
import com.taltalia.ubell.push.entity.AlarmMessageInfo;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        Logger.info("Receive message ID: " + message.getMessageId());

        // These two checks only log; the data map below is read whether or not it is empty.
        if (message.getData().size() > 0) {
            Logger.info("Receive data Message data payload: " + message.getData());
        }
        if (message.getNotification() != null) {
            Logger.info("Receive Message Notification Body: " + message.getNotification().getBody());
        }
        Map<String, String> data = message.getData();
        String sensorChNoStr = data.get("SensorChNo");
        // Defaults to -1 when SensorChNo is absent, empty or not an integer, so a bad channel
        // alone never drops the alarm.
        int sensorChNo = -1;
        if (!TextUtils.isEmpty(sensorChNoStr)) {
            try {
                sensorChNo = Integer.parseInt(sensorChNoStr);
            } catch (Exception e) {
                Logger.info("Integer.parseInt fail: " + sensorChNoStr);
            }
        }
        AlarmMessageInfo messageInfo = null;
        try {
            // If NotReadCount or AlarmEvent is missing or not numeric, parseInt throws,
            // messageInfo stays null and the whole message is dropped. For example, AlarmEvent
            // "abc" posts nothing.
            messageInfo = new AlarmMessageInfo(data.get("AlarmId"), data.get("DevUmid"),
                    sensorChNo, data.get("CameraName"),
                    Integer.parseInt(data.get("NotReadCount")),
                    Integer.parseInt(data.get("AlarmEvent")),
                    data.get("AlarmTime"),
                    AlarmMessageInfo.PUSH_MODE_FCM);
        } catch (Exception e) {
            Logger.error(e);
        }

        if (messageInfo == null) {
            return;
        }
        // Delivered to any registered subscriber, such as AlarmCallPresenter.onMessageReceive.
        EventBus.getDefault().post(messageInfo);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Logger.info("onNewToken: " + token);
        // A new token replaces the old one for the FCM channel.
        PushFacade.updatePushToken(AlarmMessageInfo.PUSH_MODE_FCM, token);
    }

    @Override
    public void onSendError(String messageId, Exception exception) {
        super.onSendError(messageId, exception);
        Logger.info("onSendError: " + messageId);
        Logger.error(exception);
    }

}
