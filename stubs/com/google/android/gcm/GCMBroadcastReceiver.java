// Stand-in for com.google.android.gcm.GCMBroadcastReceiver of the legacy Google Cloud Messaging
// helper library (gcm.jar). This is a stand-in: it hands every intent it gets to the app's GCM
// intent service, as the real one does.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives GCM's REGISTRATION and RECEIVE intents and starts the intent service named by
 * {@link #getGCMIntentServiceClassName(Context)} with the same intent.
 */
public class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String className = getGCMIntentServiceClassName(context);
        Log.d(GCMRegistrar.TAG, "onReceive " + intent.getAction() + " -> " + className);
        intent.setClassName(context, className);
        // Starts the service without a wake lock, unlike the library, which holds one through
        // runIntentInService.
        context.startService(intent);
    }

    /** The service that handles the intents: by default {@code <package>.GCMIntentService}. */
    protected String getGCMIntentServiceClassName(Context context) {
        return context.getPackageName() + ".GCMIntentService";
    }
}
