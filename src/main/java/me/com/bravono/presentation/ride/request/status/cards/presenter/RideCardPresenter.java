/*
 * Relays ride requests from a source to a listener: start registers this presenter as the source's
 * callback, stop unregisters it, and each request delivered in between is passed unchanged to the
 * view.
 */
package me.com.bravono.presentation.ride.request.status.cards.presenter;

import me.com.bravono.models.RideRequest;
import me.com.bravono.presentation.ride.request.status.cards.RideCardContract;

public class RideCardPresenter implements RideCardContract.Presenter, RideCardContract.RideRequestSource.RideRequestCallback {

	private RideCardContract.RideRequestSource mInteractor;
	private RideCardContract.RideRequestListener mView;

	public RideCardPresenter(RideCardContract.RideRequestListener view, RideCardContract.RideRequestSource interactor) {
		mInteractor = interactor;
		mView = view;
	}

	@Override
	public void stop() {
		mInteractor.unregister();
	}

	@Override
	public void start() {
		mInteractor.register(this);
	}

	@Override
	public void onRideRequest(RideRequest rideRequest) {
		mView.onRideRequest(rideRequest);
	}
}
