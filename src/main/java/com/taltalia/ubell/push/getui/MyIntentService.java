/*
 * Receives Getui (GT) callbacks. Transmit messages are parsed from JSON into PushPayload,
 * converted to AlarmMessageInfo and posted on the EventBus, just as the FCM receiver does. The
 * client id is forwarded to PushFacade as the GT push token. Command results are routed by action
 * code to the set-tag or feedback handlers, which only log. The remaining callbacks only log.
 */
package com.taltalia.ubell.push.getui;

import android.content.Context;
import android.text.TextUtils;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.taltalia.core.util.JsonUtils;
import com.taltalia.common.util.Logger;
import com.taltalia.ubell.push.PushFacade;
import com.taltalia.ubell.push.entity.AlarmMessageInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */

public class MyIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Logger.info("onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage message) {
        String appid = message.getAppid();
        String taskid = message.getTaskId();
        String messageid = message.getMessageId();
        byte[] payload = message.getPayload();
        String pkgName = message.getPkgName();
        String cid = message.getClientId();

        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        logMessage("call sendFeedbackMessage = " + (result ? "success" : "failed"));

        logMessage("onReceiveMessageData -> appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkgName + "\ncid = " + cid);

        if (payload == null) {
            logMessage("receiver payload = null");
        } else {
            // Decodes the bytes with the platform default charset.
            String data = new String(payload);
            logMessage("receiver payload = " + data);

            if (!TextUtils.isEmpty(data)) {
                PushPayload pushPayload = JsonUtils.getInstance().fromJson(data, PushPayload.class);
                // Unlike the FCM path, a missing or non-numeric AlarmEvent or NotReadCount does
                // not drop the alarm; each falls back to 0 and the error is logged.
                int event = 0;
                try {
                    event = Integer.parseInt(pushPayload.AlarmEvent);
                } catch (Exception e) {
                    Logger.error(e);
                }
                int notReadCount = 0;
                try {
                    notReadCount = Integer.parseInt(pushPayload.NotReadCount);
                } catch (Exception e) {
                    Logger.error(e);
                }
                // SensorChNo is already an int in PushPayload, so it needs no parsing here.
                AlarmMessageInfo messageInfo = new AlarmMessageInfo(pushPayload.AlarmId, pushPayload.DevUmid,
                        pushPayload.SensorChNo, pushPayload.CameraName,
                        notReadCount, event, pushPayload.AlarmTime,
                        AlarmMessageInfo.PUSH_MODE_GT);
                EventBus.getDefault().post(messageInfo);
            }
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        Logger.info("onReceiveClientId -> clientid = " + clientId);
        // The GT client id acts as this device's push token for the GT channel.
        PushFacade.updatePushToken(AlarmMessageInfo.PUSH_MODE_GT, clientId);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Logger.info("onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Logger.info("onReceiveCommandResult -> " + cmdMessage);

        // The action code picks the handler, and each cast assumes the message subclass that goes
        // with that code. Codes other than these two are only logged above.
        int action = cmdMessage.getAction();

        if (action == 10009) {
            handleSetTagResult((SetTagCmdMessage) cmdMessage);
        } else if (action == 10006) {
            handleFeedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage message) {
        Logger.info("onNotificationMessageArrived: " + message.getTitle() + "\n" + message.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage message) {
        Logger.info("onNotificationMessageClicked: " + message.getTitle() + "\n" + message.getContent());
    }

    private void handleSetTagResult(SetTagCmdMessage setTagCmdMsg) {
        // The code string is parsed with Integer.valueOf, and the result is matched against the
        // listed status codes.
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        // Default text, identical to the 20005 case, is kept for any code not listed.
        String text = "设置标签失败, 未知异常";
        switch (Integer.valueOf(code)) {
            case 0:
                text = "设置标签成功";
                break;

            case 20001:
                text = "设置标签失败, tag数量过大, 最大不能超过200个";
                break;

            case 20002:
                text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次";
                break;

            case 20003:
                text = "设置标签失败, 标签重复";
                break;

            case 20004:
                text = "设置标签失败, 服务未初始化成功";
                break;

            case 20005:
                text = "设置标签失败, 未知异常";
                break;

            case 20006:
                text = "设置标签失败, tag 为空";
                break;

            case 20008:
                text = "还未登陆成功";
                break;

            case 20009:
                text = "该应用已经在黑名单中,请联系售后支持!";
                break;

            case 20010:
                text = "已存 tag 超过限制";
                break;

            default:
                break;
        }
        // The outcome is only logged; nothing is retried or reported to the caller.
        Logger.info("settag result sn = " + sn + ", code = " + code + ", text = " + text);
    }

    /**
     * Logs the feedback receipt fields.
     */
    private void handleFeedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();

        logMessage("onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = " + result
                + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }

    /**
     * Single logging point for the transmit and feedback paths.
     */
    private void logMessage(String s) {
        Logger.info(s);
    }
}
