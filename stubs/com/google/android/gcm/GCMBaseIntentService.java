// Stand-in for com.google.android.gcm.GCMBaseIntentService of the legacy Google Cloud Messaging
// helper library (gcm.jar). This is a stand-in: it dispatches the intents that the stand-in
// GCMRegistrar (or a test) delivers to the app's callbacks.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Base of the app's GCM intent service. A RECEIVE intent reaches {@link #onMessage}; a
 * REGISTRATION intent reaches {@link #onRegistered} (extra "registration_id"),
 * {@link #onUnregistered} (extra "unregistered", the old id) or {@link #onError} (extra "error").
 */
public abstract class GCMBaseIntentService extends IntentService {

    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService");
    }

    /** A push message arrived; its payload is in the intent's extras. */
    protected abstract void onMessage(Context context, Intent intent);

    /** Registration or unregistration failed with the given error id. */
    protected abstract void onError(Context context, String errorId);

    /** The device was registered with the given id. */
    protected abstract void onRegistered(Context context, String registrationId);

    /** The device was unregistered; the id is the one it had. */
    protected abstract void onUnregistered(Context context, String registrationId);

    @Override
    protected final void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        String action = intent.getAction();
        Log.d(GCMRegistrar.TAG, "onHandleIntent " + action);
        if (GCMRegistrar.INTENT_FROM_GCM_REGISTRATION_CALLBACK.equals(action)) {
            String registrationId = intent.getStringExtra(GCMRegistrar.EXTRA_REGISTRATION_ID);
            String unregistered = intent.getStringExtra(GCMRegistrar.EXTRA_UNREGISTERED);
            String error = intent.getStringExtra(GCMRegistrar.EXTRA_ERROR);
            if (registrationId != null) {
                onRegistered(context, registrationId);
            } else if (unregistered != null) {
                onUnregistered(context, unregistered);
            } else {
                // Every error reaches onError here. The library first retries
                // SERVICE_NOT_AVAILABLE with backoff, through onRecoverableError.
                onError(context, error);
            }
        } else if (GCMRegistrar.INTENT_FROM_GCM_MESSAGE.equals(action)) {
            // A deleted_messages intent is not routed to onDeletedMessages here, unlike the
            // library.
            onMessage(context, intent);
        }
    }
}
