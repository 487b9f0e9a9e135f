/*
 * Records screen starts and stops as events through the Google Analytics EasyTracker. One shared
 * instance lives in a static field. getInstance rebinds it to the latest Activity, and the
 * tracking methods read context and activity through that static field. getInstance must run
 * before onStart or onStop, since both dereference the field. onStart and onStop are meant to be
 * paired for the same activity.
 */
package com.brabelor.musiclib.helper;

import android.app.Activity;
import android.content.Context;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

public class AnalyticsHelper {
    static AnalyticsHelper analyticsHelper;
    Context context;
    Activity activity;
    String strGoogle_Analytics_ID;

    private AnalyticsHelper(Activity activity) {
        this.context = activity;
        this.activity = activity;
    }

    /**
     * Reuses the single instance, rebinding it on each call, so later tracking acts on the most
     * recently passed activity.
     */
    public static AnalyticsHelper getInstance(Activity activity) {
        if (analyticsHelper != null) {
            analyticsHelper.activity = activity;
            analyticsHelper.context = activity;
        } else
            analyticsHelper = new AnalyticsHelper(activity);
        return analyticsHelper;
    }

    public void TrackEvent(String strCategory, String strAction, String strLabel,
                           Long lValue) {
        if (analyticsHelper != null) {
            Tracker tracker = EasyTracker.getInstance(analyticsHelper.context);
            tracker.send(MapBuilder.createEvent(strCategory, strAction, strLabel, lValue)
                    .build());
        }
    }


    /**
     * For view "Home" this sends category "Home", action "Home Screen Started" and label "Home
     * Screen Viewed" with no value. The tracker returned for the id is not kept.
     */
    public void onStart(String strGoogle_Analytics_ID, String strViewName) {
        analyticsHelper.strGoogle_Analytics_ID = strGoogle_Analytics_ID;
        EasyTracker.getInstance(analyticsHelper.context).activityStart(analyticsHelper.activity);
        GoogleAnalytics.getInstance(analyticsHelper.context).getTracker(strGoogle_Analytics_ID);
        TrackEvent(strViewName, strViewName + " Screen Started", strViewName + " Screen Viewed", null);
    }

    /**
     * The stop event is sent before activityStop, while the activity is still registered with the
     * tracker.
     */
    public void onStop(String strViewName) {
        TrackEvent(strViewName, strViewName + " Screen Stopped", strViewName + " Screen Closed", null);
        EasyTracker.getInstance(analyticsHelper.context).activityStop(analyticsHelper.activity);
    }
}
