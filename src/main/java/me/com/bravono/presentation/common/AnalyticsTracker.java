package me.com.bravono.presentation.common;

import java.util.HashMap;
import java.util.Map;

import me.com.bravono.presentation.shared.activity.BaseActivity;

/** Logs that a screen was opened, under the screen's name. */
public class AnalyticsTracker {

    public static void attach(BaseActivity activity) {
        Map<String, Object> params = new HashMap<>();
        params.put("screen", String.valueOf(activity.getScreenName()));
        app.analytics.AnalyticsTracker.INSTANCE.logEventWithMap("screen_view", params);
    }
}
