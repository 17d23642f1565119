// Stand-in for the Alibaba Cloud push SDK, which can't be had here: only the members this app
// overrides. No push channel exists, so nothing calls it by itself; for testing, a broadcast of one
// of the SDK's actions to the receiver is handed to its callback:
//   com.alibaba.sdk.android.push.RECEIVE with a "content" extra (and optional "title", "messageId")
//     -> onMessage; without "content", with "title" and "summary" (a notification the SDK showed)
//     -> onNotification;
//   com.alibaba.push2.action.NOTIFICATION_OPENED ("title", "summary", "extraMap") -> onNotificationOpened;
//   com.alibaba.push2.action.NOTIFICATION_REMOVED ("messageId") -> onNotificationRemoved;
// e.g. adb shell am broadcast -a com.alibaba.sdk.android.push.RECEIVE -p <package> --es content '{...}'.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.HashMap;
import java.util.Map;

/** Base class for the app's push receiver; the callbacks do nothing here. */
public abstract class MessageReceiver extends BroadcastReceiver {

    private static final String TAG = "MessageReceiver";
    public static final String RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    public static final String NOTIFICATION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    public static final String NOTIFICATION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        if (NOTIFICATION_OPENED.equals(action)) {
            onNotificationOpened(context, title, summary, intent.getStringExtra("extraMap"));
        } else if (NOTIFICATION_REMOVED.equals(action)) {
            onNotificationRemoved(context, intent.getStringExtra("messageId"));
        } else if (intent.getStringExtra("content") != null) {
            onMessage(context, new CPushMessage(intent.getStringExtra("messageId"), title,
                    intent.getStringExtra("content")));
        } else if (summary != null) {
            // The extra map is always empty here, while the real SDK passes the notification's
            // extra parameters in it.
            onNotification(context, title, summary, new HashMap<String, String>());
        } else {
            Log.d(TAG, "ignored broadcast without content or summary: " + intent);
        }
    }

    protected void onMessage(Context context, CPushMessage message) {
    }

    protected void onNotification(Context context, String title, String summary,
            Map<String, String> extraMap) {
    }

    /**
     * Nothing in this stub's onReceive ever calls this, while the real SDK calls it when a
     * notification without an open action is clicked.
     */
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary,
            String extraMap) {
    }

    protected void onNotificationOpened(Context context, String title, String summary,
            String extraMap) {
    }

    protected void onNotificationRemoved(Context context, String messageId) {
    }
}
