package me.com.bravono.presentation.ride.request.status.cards;

import me.com.bravono.application.EasyApp;
import me.com.bravono.domain.managers.RideManager;
import me.com.bravono.models.RideRequest;

/**
 * The ride request of the app's RideManager: the current one at register, then each one the
 * manager creates or updates until unregister.
 */
public class DefaultRideRequestSource implements RideCardContract.RideRequestSource {
    private RideManager.RideListener listener;

    @Override
    public void register(final RideRequestCallback callback) {
        RideManager manager = EasyApp.getInstance().rideManager;
        if (manager == null) {
            return;
        }
        unregister();
        listener = new RideManager.RideListener() {
            @Override
            public void onStateChanged(int status, RideManager.RideState state) {
            }

            @Override
            public void onRideUpdated(RideRequest rr, RideManager.RideState state) {
                callback.onRideRequest(rr);
            }

            @Override
            public void onRideCreated(RideRequest rideRequest) {
                callback.onRideRequest(rideRequest);
            }
        };
        manager.addListener(listener);
        callback.onRideRequest(manager.getRideRequest());
    }

    @Override
    public void unregister() {
        RideManager manager = EasyApp.getInstance().rideManager;
        if (manager != null && listener != null) {
            manager.removeListener(listener);
        }
        listener = null;
    }
}
