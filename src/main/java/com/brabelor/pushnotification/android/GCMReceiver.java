/*
 * Overrides only the service class lookup of the GCM library's receiver.
 */
package com.brabelor.pushnotification.android;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

/**
 * The GCM broadcast receiver of the app; hands the GCM intents to this package's
 * GCMIntentService instead of one in the app's own package.
 */
public class GCMReceiver extends GCMBroadcastReceiver {

    @Override
    protected String getGCMIntentServiceClassName(Context context) {
        // The fully qualified class name, which the base receiver starts for each intent.
        return GCMIntentService.class.getName();
    }
}
