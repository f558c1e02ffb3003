package me.com.bravono.core.events;

/**
 * Posted on the EventBus when the rider comes back from the ride screen; dismissSearch asks the
 * dashboard to close its search dialog.
 */
public class RideReturnEvent {
    public final boolean dismissSearch;

    public RideReturnEvent(boolean dismissSearch) {
        this.dismissSearch = dismissSearch;
    }
}
