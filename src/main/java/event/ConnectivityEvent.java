package event;

/**
 * Posted on the EventBus when connectivity changes; error says why the connection was lost.
 */
public class ConnectivityEvent {
    public final boolean isConnected;
    public final Throwable error;

    public ConnectivityEvent(boolean isConnected, Throwable error) {
        this.isConnected = isConnected;
        this.error = error;
    }
}
