// Stand-in for com.google.android.gcm.GCMRegistrar of the legacy Google Cloud Messaging helper
// library (gcm.jar), which is not served by any registry here and whose service is gone. This is
// a stand-in: registration ids are made on this machine, and nothing is sent to Google.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.UUID;

/**
 * Registers the app for push messages. {@link #register(Context, String...)} makes a
 * registration id here ("local-" and a random UUID), keeps it in the preferences and delivers it
 * to the app's GCM receiver as the REGISTRATION intent that Google's service would send;
 * {@link #unregister(Context)} clears it and delivers the "unregistered" answer the same way;
 * {@link #onDestroy(Context)} leaves it.
 */
public final class GCMRegistrar {

    static final String TAG = "GCMStandIn";

    /** Action of the intent that carries a registration result. */
    static final String INTENT_FROM_GCM_REGISTRATION_CALLBACK =
            "com.google.android.c2dm.intent.REGISTRATION";

    /** Action of the intent that carries a push message. */
    static final String INTENT_FROM_GCM_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";

    static final String EXTRA_REGISTRATION_ID = "registration_id";

    static final String EXTRA_UNREGISTERED = "unregistered";

    static final String EXTRA_ERROR = "error";

    private static final String PREFERENCES = "com.google.android.gcm";

    private static final String PROPERTY_REG_ID = "regId";

    private GCMRegistrar() {
    }

    /**
     * Throws UnsupportedOperationException below API 8, where GCM does not run. (The stand-in
     * takes the place of the Google services package, so that is not looked for.)
     */
    public static void checkDevice(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            throw new UnsupportedOperationException("Device must be at least API Level 8 (instead of "
                    + Build.VERSION.SDK_INT + ")");
        }
    }

    /**
     * Throws IllegalStateException unless the manifest declares the permission
     * {@code <package>.permission.C2D_MESSAGE}, which GCM's messages are sent under.
     */
    public static void checkManifest(Context context) {
        // The library also checks that the manifest's receivers handle GCM's intents; this stub
        // checks only the permission.
        String permissionName = context.getPackageName() + ".permission.C2D_MESSAGE";
        try {
            context.getPackageManager().getPermissionInfo(permissionName, PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Application does not define permission " + permissionName);
        }
    }

    /**
     * Makes a registration id, stores it (so {@link #getRegistrationId(Context)} answers it at
     * once) and delivers it to the app's receiver in a REGISTRATION intent.
     */
    public static void register(Context context, String... senderIds) {
        // The library asks Google's service and stores the id only when the answer arrives. This
        // stub makes and stores the id before register returns.
        String regId = "local-" + UUID.randomUUID();
        getPreferences(context).edit().putString(PROPERTY_REG_ID, regId).commit();
        Log.d(TAG, "register: made registration id " + regId);
        Intent intent = new Intent(INTENT_FROM_GCM_REGISTRATION_CALLBACK);
        intent.putExtra(EXTRA_REGISTRATION_ID, regId);
        deliver(context, intent);
    }

    /**
     * Clears the stored registration id and delivers the "unregistered" answer, carrying the
     * cleared id, to the app's receiver.
     */
    public static void unregister(Context context) {
        String oldRegId = getRegistrationId(context);
        getPreferences(context).edit().remove(PROPERTY_REG_ID).commit();
        Log.d(TAG, "unregister " + oldRegId);
        Intent intent = new Intent(INTENT_FROM_GCM_REGISTRATION_CALLBACK);
        intent.putExtra(EXTRA_UNREGISTERED, oldRegId);
        deliver(context, intent);
    }

    /**
     * Called from the app's main activity's onDestroy to release what the helper holds for that
     * screen. The stand-in holds nothing there, and the registration stays.
     */
    public static void onDestroy(Context context) {
        Log.d(TAG, "onDestroy: registration kept");
    }

    /** Answers the stored registration id, or "" when the app is not registered. */
    public static String getRegistrationId(Context context) {
        // The library answers "" when the id was stored under another app version code; this stub
        // keeps the id across app versions.
        return getPreferences(context).getString(PROPERTY_REG_ID, "");
    }

    /** Sends the intent to the app's own receivers, as GCM does (category = package). */
    private static void deliver(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        intent.addCategory(context.getPackageName());
        context.sendBroadcast(intent);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
