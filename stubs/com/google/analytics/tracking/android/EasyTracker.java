// Stand-in for com.google.analytics.tracking.android.EasyTracker of the Google Analytics v3 SDK.
// This is a stand-in: hits and activity starts/stops are logged, nothing is sent.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * The app-wide tracker. {@link #activityStart(Activity)} and {@link #activityStop(Activity)} only
 * log the activity.
 */
public class EasyTracker extends Tracker {

    private static EasyTracker instance;

    private EasyTracker() {
        super("EasyTracker");
    }

    /** Answers the one shared instance. */
    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null) {
            // The context is ignored here, whereas the SDK's EasyTracker reads its settings from
            // app resources.
            instance = new EasyTracker();
        }
        return instance;
    }

    public void activityStart(Activity activity) {
        Log.d(TAG, "activityStart " + activity.getClass().getName());
    }

    public void activityStop(Activity activity) {
        Log.d(TAG, "activityStop " + activity.getClass().getName());
    }
}
