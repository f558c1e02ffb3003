/*
 * Pairs a ride id with the RideRequest2 it came from, and declares RideListener, a set of ride
 * lifecycle callbacks in which only the update, message, waiting-flag and error methods carry
 * data.
 */
package me.com.bravono.domain.ride.model;

public class RideData {

    private String rideId;
    private RideRequest2 ride;

    public RideData() {}

    public RideData(RideRequest2 ride) {
        this.ride = ride;
    }

    /**
     * rideId stays null unless this constructor is used; the other two constructors leave it
     * unset.
     */
    public RideData(String rideId, RideRequest2 ride) {
        this.rideId = rideId;
        this.ride = ride;
    }

    public String getRideId() {
        return rideId;
    }

    public RideRequest2 getRide() {
        return ride;
    }

public interface RideListener {

    void onRideUpdated(RideData data);
    void onArrived();
    void onStart();
    void onFinish();
    void onCancel();
    void onComplete();
    void onRetry();
    void onTimeout();
    void onDismiss();
    void onMessage(String message);
    void onWaitingChanged(boolean isWaiting);
    void onReset();
    void onError(String error);
    void onConnected();
    void onDisconnected();
    void onPause();
    void onResume();
    void onPaid();
    void onDriverAssigned();
    void onDriverCancelled();
}

}
