package me.com.bravono.bus.events;

/** The outcome of a ride cancel request. */
public class CancelRequestResultEvent {

    private final boolean successful;

    public CancelRequestResultEvent(boolean successful) {
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }
}
