package me.com.bravono.core.events;

/** Posted on the EventBus when no service area covers the rider's location. */
public class AreaUnavailableEvent {
}
