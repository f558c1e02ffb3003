package me.com.bravono.data.services.analytics.events;

/**
 * The analytics record of one map screen, made when the screen is created.
 */
public class MapAnalyticsEvent {
}
