package me.com.bravono.data.tracking.analytics;

import android.content.Intent;

/**
 * Screen-opening events of the first version's screens.
 */
public final class AnalyticsEvents {

    private AnalyticsEvents() {
    }

    /** Logs the screen that the intent opened (its short class name). */
    public static void trackIntent(Intent intent) {
        if (intent == null || intent.getComponent() == null) return;
        app.analytics.AnalyticsTracker.INSTANCE.logEventWithCategory("screen_opened", intent.getComponent().getShortClassName(), null);
    }
}
