package me.com.bravono.internal.services.analytics;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import app.analytics.AnalyticsTracker;

/** Logs the link a screen was opened with; an intent without data logs nothing. */
public class IntentTracker {

    public static void track(Intent intent) {
        if (intent == null || intent.getData() == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("uri", intent.getData().toString());
        AnalyticsTracker.INSTANCE.logEventWithMap("screen_opened_from_link", params);
    }
}
