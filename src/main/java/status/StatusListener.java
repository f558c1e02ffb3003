package status;

/** A checkout screen that is told of its checkout's status changes. */
public interface StatusListener {

    void onStatusUpdate(StatusEvent statusEvent);
}
