/*
 * Contract for the ride status screen. The model holds the ride and reports updates through
 * RideListener and RideCallback. The presenter keeps the current RideState, and StatusView is the
 * display side. The fragment implements StatusView: it passes states to updateState and saves and
 * restores getCurrentState across pause and resume.
 */
package me.com.bravono.presentation.ride.request.status;

import java.io.Serializable;
import java.util.List;

import me.com.bravono.models.Driver;
import me.com.bravono.models.RideRequest;
import me.com.bravono.presentation.ride.request.RideState;

public interface RideStatusContract {

    interface RideStatusModel {
        void setRideListener(RideListener listener);

        void release();

        interface RideListener {
            void onRideUpdated(RideRequest ride, boolean stateChanged);

            void onRideCleared();
        }

        void setRideCallback(RideCallback callback);

        interface RideCallback {
            void onStarted();

            void onRideLoaded(RideRequest ride);
        }

        String getRideId();
    }

    /**
     * Serializable, so a presenter can be stored in a Bundle.
     */
    interface Presenter extends Serializable {
        void updateState(RideState rideState);

        void restoreState(RideState rideState);

        void detach();

        RideState getCurrentState();
    }

    interface StatusView {
        void showState(RideState rideState);

        void showDriver(Driver driver, String ride_number, boolean isV1Ride);

        void showRideRequest(RideRequest ride);

        /**
         * Entries are string resource ids; the fragment cycles through them and passes each to
         * setText.
         */
        void showWaitingMessages(List<Integer> messages);

        void showStatusMessage(Integer messageId);

        void showCards(RideRequest ride);

        void showPinCode();

        void collapseCards();

        void showDriverPhone();
    }
}
