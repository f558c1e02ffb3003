package me.com.bravono.events.images;

/**
 * Posted on the EventBus when car marker images are ready; the map screens redraw their car
 * markers.
 */
public class CarImagesLoadedEvent {
}
