package me.com.bravono.internal.services.analytics.map;

/** The map screen's analytics state, made once the map screen is set up. */
public class MapAnalyticsEvent {
}
