/*
 * Pairs a presenter that only starts and stops with a source that pushes RideRequest objects to
 * one registered callback, and with a listener that receives requests for display.
 */
package me.com.bravono.presentation.ride.request.status.cards;

import java.io.Serializable;

import me.com.bravono.models.RideRequest;

public interface RideCardContract {

  interface Presenter extends Serializable {
    void start();
    void stop();
  }

  interface RideRequestSource {
    void register(RideRequestCallback callback);
    void unregister();

    interface RideRequestCallback {
      void onRideRequest(RideRequest request);
    }
  }

  interface RideRequestListener {
    void onRideRequest(RideRequest rideRequest);
  }
}
