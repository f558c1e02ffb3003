package event;

/**
 * Posted on the EventBus after the user profile and ride state were refreshed.
 */
public class RideEvent {
}
