package me.com.bravono.global.events;

/** Posted on the event bus when the car marker icons changed, so the map screens redraw them. */
public class CarsUpdatedEvent {
}
