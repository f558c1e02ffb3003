package me.com.bravono.messaging.events;

/**
 * EventBus event: the ride request changed; subscribers read the request again from RideManager.
 */
public class RideEvent {
}
