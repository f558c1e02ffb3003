package me.com.bravono.internal.services.analytics;

import java.util.HashMap;
import java.util.Map;

import app.analytics.AnalyticsTracker;

/** The ride-call screens' analytics events, logged through AnalyticsTracker. */
public class RideAnalytics {

    private static RideAnalytics instance;

    public static synchronized RideAnalytics getInstance() {
        if (instance == null) {
            instance = new RideAnalytics();
        }
        return instance;
    }

    public void trackDestinationSearchOpened() {
        AnalyticsTracker.INSTANCE.logEvent("destination_search_opened");
    }

    public void trackDestinationCleared() {
        AnalyticsTracker.INSTANCE.logEvent("destination_cleared");
    }

    public void trackConfirmAddressOpened(String service) {
        Map<String, Object> params = new HashMap<>();
        params.put("service", String.valueOf(service));
        AnalyticsTracker.INSTANCE.logEventWithMap("confirm_address_opened", params);
    }

    public void trackServiceSelected(String service, String groupKey, int position, int serviceCount,
                                     String serviceGroup, String areaCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("service", String.valueOf(service));
        params.put("group_key", String.valueOf(groupKey));
        params.put("position", position);
        params.put("service_count", serviceCount);
        params.put("service_group", String.valueOf(serviceGroup));
        params.put("area", String.valueOf(areaCode));
        AnalyticsTracker.INSTANCE.logEventWithMap("service_selected", params);
    }
}
