/*
 * Each hook receives the context and the intent or id that the GCM library's base service
 * supplies; the service keeps no state of its own, so every message is handled independently.
 */
package com.brabelor.pushnotification.android;

import android.content.Context;
import android.content.Intent;

import com.brabelor.musiclib.utilities.MyLog;
import com.google.android.gcm.GCMBaseIntentService;

/**
 * Receives the push messages for the app. Each message's text (the "message" extra) is broadcast
 * within the app as "<package>.PUSH_NOTIFICATION" under NOTIFICATION_MESSAGE, which the app's
 * NotificationMonitor turns into a notification. Registration and errors are only logged.
 */
public class GCMIntentService extends GCMBaseIntentService {
    private static final String TAG = "GCMIntentService";
    public static final String NOTIFICATION_MESSAGE = "com.brabelor.pushnotification.NOTIFICATION_MESSAGE";
    /**
     * Handed to the base constructor as the sender the library registers for.
     */
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    /**
     * A public no-argument constructor is needed because the system instantiates the service
     * itself.
     */
    public GCMIntentService() {
        super(SENDER_ID);
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        MyLog.d(TAG, "Device registered: regId = " + registrationId);
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        MyLog.d(TAG, "Device unregistered");
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        // A message without this extra is forwarded with a null text.
        String strMessage = intent.getStringExtra("message");
        MyLog.d(TAG, "Received message: " + strMessage);
        Intent notificationIntent = new Intent(context.getPackageName() + ".PUSH_NOTIFICATION");
        // Restricting the broadcast to this package keeps other apps from receiving the message.
        notificationIntent.setPackage(context.getPackageName());
        notificationIntent.putExtra(NOTIFICATION_MESSAGE, strMessage);
        context.sendBroadcast(notificationIntent);
    }

    @Override
    protected void onError(Context context, String errorId) {
        MyLog.e(TAG, "Received error: " + errorId);
    }
}
