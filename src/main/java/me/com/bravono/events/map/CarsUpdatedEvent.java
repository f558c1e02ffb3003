package me.com.bravono.events.map;

/**
 * Posted on the EventBus when the car icons change; the map screens then redraw their pin from
 * CarMarkerIconCache.
 */
public class CarsUpdatedEvent {
}
