// Stand-in for the push SDK's manager: only the feedback call, kept in memory and sent nowhere.
package com.igexin.sdk;

import android.content.Context;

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

    /** Keeps the feedback in memory; false, keeping nothing, if taskId or messageId is empty. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        if (taskId == null || taskId.isEmpty() || messageId == null || messageId.isEmpty()) {
            return false;
        }
        feedbacks.add(new Feedback(taskId, messageId, actionId));
        return true;
    }
}
