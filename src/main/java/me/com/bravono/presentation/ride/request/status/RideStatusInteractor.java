package me.com.bravono.presentation.ride.request.status;

import me.com.bravono.application.EasyApp;
import me.com.bravono.domain.managers.RideManager;
import me.com.bravono.models.RideRequest;

/**
 * The ride status screen's model over RideManager: passes its ride updates to the listener and
 * the current ride to the callback.
 */
public class RideStatusInteractor implements RideStatusContract.RideStatusModel, RideManager.RideListener {

    private final RideManager rideManager = EasyApp.getInstance().rideManager;
    private RideListener listener;
    private RideCallback callback;
    private RideManager.RideState lastState;

    @Override
    public void setRideListener(RideListener listener) {
        this.listener = listener;
        rideManager.addListener(this);
    }

    @Override
    public void setRideCallback(RideCallback callback) {
        this.callback = callback;
        callback.onStarted();
        RideRequest ride = rideManager.getCurrentRequest();
        if (ride != null) {
            callback.onRideLoaded(ride);
        }
    }

    @Override
    public void release() {
        rideManager.removeListener(this);
        listener = null;
        callback = null;
    }

    @Override
    public String getRideId() {
        RideRequest ride = rideManager.getCurrentRequest();
        return ride == null ? null : ride.rideId;
    }

    @Override
    public void onRideUpdated(RideRequest ride, RideManager.RideState state) {
        boolean stateChanged = state != lastState;
        lastState = state;
        if (listener == null) return;
        if (state == RideManager.RideState.IDLE || ride == null) {
            listener.onRideCleared();
        } else {
            listener.onRideUpdated(ride, stateChanged);
        }
    }

    @Override
    public void onStateChanged(int status, RideManager.RideState state) {
        if (state == RideManager.RideState.IDLE && listener != null) {
            listener.onRideCleared();
        }
    }

    @Override
    public void onRideCreated(RideRequest ride) {
        if (callback != null) {
            callback.onRideLoaded(ride);
        }
    }
}
