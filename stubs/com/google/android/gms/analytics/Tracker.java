// Stands in for com.google.android.gms.analytics.Tracker of Google Play services (not served):
// each hit is logged (tag "Analytics") instead of being sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final Map<String, String> mFields = new HashMap<>();

    Tracker(String trackingId) {
        mFields.put("&tid", trackingId);
    }

    public synchronized void setAppName(String appName) {
        mFields.put("&an", appName);
    }

    public synchronized void setScreenName(String screenName) {
        mFields.put("&cd", screenName);
    }

    /** Logs the hit together with the tracker's fields (id, app name, last screen name). */
    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(mFields);
        hit.putAll(params);
        Log.i("Analytics", hit.toString());
    }
}
