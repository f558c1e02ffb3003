package me.com.bravono.bus.events;

/** Posted on the EventBus when the shown services' data changed and their cards should redraw. */
public class ServicesChangedEvent {
}
