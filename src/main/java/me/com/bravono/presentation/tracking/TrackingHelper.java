package me.com.bravono.presentation.tracking;

import android.app.Activity;

import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;

/**
 * Sets up the analytics context of a screen: the current area's code goes with every later event
 * (none while no area is known). Called again when the area changes.
 */
public final class TrackingHelper {

    private TrackingHelper() {
    }

    public static void setupTracking(Activity activity) {
        AnalyticsTracker.getInstance().setSuperProperty("area",
                AreaManager.getInstance().getCurrentArea() != null ? AreaManager.getInstance().getCurrentAreaCode() : null);
    }
}
