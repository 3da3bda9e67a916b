// Stand-in for the push SDK's manager: starts the app's push service; feedback is kept in memory and sent nowhere.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private record Feedback(String taskId, String messageId, int actionId) {
    }

    private final List<Feedback> feedbacks = Collections.synchronizedList(new ArrayList<>());

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Starts the given push service, so its lifecycle runs; the stand-in connects it nowhere. */
    public <T extends Service> void initialize(Context context, Class<T> userServiceClass) {
        context.startService(new Intent(context, userServiceClass));
    }

    /** Keeps nothing: the stand-in connects nowhere, so it has nothing to deliver to the intent service. */
    public <T extends GTIntentService> void registerPushIntentService(Context context, Class<T> userIntentServiceClass) {
    }

    /** Keeps the feedback in memory; false, keeping nothing, if taskId or messageId is empty. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        if (taskId == null || taskId.isEmpty() || messageId == null || messageId.isEmpty()) {
            return false;
        }
        feedbacks.add(new Feedback(taskId, messageId, actionId));
        return true;
    }
}
