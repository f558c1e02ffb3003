package me.com.bravono.core.tools.trip;

/** When the trip in progress started (System.currentTimeMillis); 0 before any trip. */
public class TripTracker {

    private static TripTracker instance;
    private long startedAt;

    public static synchronized TripTracker getInstance() {
        if (instance == null) {
            instance = new TripTracker();
        }
        return instance;
    }

    public void onTripStarted() {
        startedAt = System.currentTimeMillis();
    }

    public long getStartedAt() {
        return startedAt;
    }
}
