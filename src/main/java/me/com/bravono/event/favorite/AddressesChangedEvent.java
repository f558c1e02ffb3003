package me.com.bravono.event.favorite;

/**
 * Posted on the EventBus when the stored favourite addresses have changed; the favourites list
 * reloads on it.
 */
public class AddressesChangedEvent {
}
