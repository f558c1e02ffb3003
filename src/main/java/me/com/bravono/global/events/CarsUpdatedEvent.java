package me.com.bravono.global.events;

/**
 * Posted on the EventBus when the car marker icons changed; the booking screen redraws its car
 * markers.
 */
public class CarsUpdatedEvent {
}
