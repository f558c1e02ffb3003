package me.com.bravono.bus.events;

/** The car icons were reloaded. */
public class CarsUpdatedEvent {
}
