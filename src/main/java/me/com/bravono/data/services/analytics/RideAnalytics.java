package me.com.bravono.data.services.analytics;

import java.util.HashMap;

import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;

/**
 * The pickup/dropoff map screen's analytics events, sent through AnalyticsTracker.
 */
public class RideAnalytics {

    private static RideAnalytics instance;

    public static synchronized RideAnalytics getInstance() {
        if (instance == null) {
            instance = new RideAnalytics();
        }
        return instance;
    }

    private void log(String event) {
        AnalyticsTracker.getInstance().trackEvent(event, new HashMap<>());
    }

    public void logPickupScreen() {
        log("ride_pickup_screen");
    }

    public void logDropoffScreen() {
        log("ride_dropoff_screen");
    }

    public void logPickupConfirmed() {
        log("ride_pickup_confirmed");
    }

    public void logDropoffConfirmed() {
        log("ride_dropoff_confirmed");
    }

    public void logSkipDropoffClicked() {
        log("ride_skip_dropoff_clicked");
    }

    public void logDropoffSkipped() {
        log("ride_dropoff_skipped");
    }
}
