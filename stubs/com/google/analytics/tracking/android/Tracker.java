// Stand-in for com.google.analytics.tracking.android.Tracker of the Google Analytics v3 SDK,
// which is not served by any registry here. This is a stand-in: hits are logged, nothing is sent.
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.Map;

/**
 * Sends hits to one tracking id. Here {@link #send(Map)} only logs the hit.
 */
public class Tracker {

    static final String TAG = "GAStandIn";

    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /** Logs the hit's fields; nothing is sent. */
    public void send(Map<String, String> params) {
        // Only logs, whereas the SDK's Tracker dispatches the hit to Google Analytics.
        Log.d(TAG, "send " + trackingId + " " + params);
    }
}
