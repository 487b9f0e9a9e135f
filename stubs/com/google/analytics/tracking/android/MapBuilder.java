// Stand-in for com.google.analytics.tracking.android.MapBuilder of the Google Analytics v3 SDK.
// This is a stand-in: it builds the event's field map that a Tracker logs.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the parameter map of a hit, with the v3 SDK's field names ("&t", "&ec", "&ea", "&el",
 * "&ev").
 */
public class MapBuilder {

    private final Map<String, String> map = new HashMap<String, String>();

    /**
     * Private here, while the SDK's MapBuilder.set is public.
     */
    private MapBuilder set(String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
        return this;
    }

    /** An event hit; a null label or value is left out. */
    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        return new MapBuilder()
                .set("&t", "event")
                .set("&ec", category)
                .set("&ea", action)
                .set("&el", label)
                .set("&ev", value == null ? null : Long.toString(value));
    }

    public Map<String, String> build() {
        return new HashMap<String, String>(map);
    }
}
