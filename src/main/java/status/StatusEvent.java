package status;

/** A change of a checkout's status, handed to its StatusListener screens. */
public class StatusEvent {
}
