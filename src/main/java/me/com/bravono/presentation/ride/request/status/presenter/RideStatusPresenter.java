/*
 * Drives the ride status screen from a RideState. updateState shows the messages or driver details
 * for a state and remembers it, so repeated states are ignored. restoreState must run to attach
 * this presenter as the model's ride callback, which then forwards loaded rides to the view as
 * cards. The driver from the first ride update is cached for later driver states, and detach
 * releases the model.
 */
package me.com.bravono.presentation.ride.request.status.presenter;

import java.util.Arrays;

import me.com.bravono.R;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.Driver;
import me.com.bravono.models.RideRequest;
import me.com.bravono.presentation.ride.request.RideState;
import me.com.bravono.presentation.ride.request.status.RideStatusContract;

public class RideStatusPresenter implements RideStatusContract.Presenter, RideStatusContract.RideStatusModel.RideCallback {

	private RideStatusContract.RideStatusModel mInteractor;
	private RideStatusContract.StatusView mView;

	/**
	 * Last applied state. It is null until the first updateState, which lets restoreState tell a
	 * fresh start from a restore.
	 */
	private RideState mCurrentState;
	/**
	 * Cached from the first ride update after entering WAITING_DRIVER or IN_TRIP. The search and
	 * auction states clear it, so the next driver state listens for an update again.
	 */
	private Driver mCurrentDriver;
	private boolean mIsPaymentWithPinAllowed;

	public RideStatusPresenter(RideStatusContract.StatusView view, RideStatusContract.RideStatusModel interactor) {
		mInteractor = interactor;
		mView = view;
	}

	@Override
	public void onRideLoaded(RideRequest rideRequest) {
		mView.showCards(rideRequest);
	}

	@Override
	public void onStarted() {

	}

	@Override
	public RideState getCurrentState() {
		return mCurrentState;
	}

	@Override
	public void restoreState(RideState rideState) {
		if (getCurrentState() == null) {
			updateState(rideState);
		}
		else {
			// When a state is already held, passing it back changes nothing, because updateState
			// acts only on a different state; the rideState argument is then ignored.
			updateState(getCurrentState());
		}

		// The callback is attached only after the state is applied, so onRideLoaded can only
		// arrive once the view reflects a state.
		mInteractor.setRideCallback(this);
	}

	@Override
	public void detach() {
		mInteractor.release();
	}

	@Override
	public void updateState(RideState newState) {

		// Equal states are skipped, so a repeated state neither re-shows messages nor registers
		// another listener. A value not listed in the switch only updates mCurrentState.
		if (!newState.equals(mCurrentState)) {

			mCurrentState = newState;

			switch (newState) {

				case SEARCHING_DRIVERS:
					showSearchingDrivers();
					break;

				case WAITING_RIDE_AUCTION:
					showRideAuction();
					break;

				case WAITING_DRIVER:
					showWaitingDriver();
					break;

				case IN_TRIP:
					showInTripState();
					break;
			}
		}
	}

	private void showInTripState() {

		// Without a cached driver, the driver and pin code appear only once the model reports a
		// ride update. With one, only showPinCode is called.
		if (mCurrentDriver == null) {

			mInteractor.setRideListener(new RideStatusContract.RideStatusModel.RideListener() {

				@Override
				public void onRideUpdated(RideRequest rideRequest, boolean paymentWithPinAllowed) {

					mCurrentDriver = rideRequest.driver;
					// Pin payment needs both the model's flag and a non-empty ride id: a flag of
					// true with an empty ride id gives false.
					mIsPaymentWithPinAllowed = paymentWithPinAllowed && StringUtils.isNotEmpty(mInteractor.getRideId());

					mView.showDriver(mCurrentDriver, mInteractor.getRideId(), mIsPaymentWithPinAllowed);
					mView.showPinCode();
				}

				@Override
				public void onRideCleared() {

				}
			});

		}
		else {
			mView.showPinCode();
		}
	}

	private void showWaitingDriver() {

		// Same pattern as showInTripState, but the cached branch re-shows the driver with the
		// stored pin flag before the phone.
		if (mCurrentDriver == null) {

			mInteractor.setRideListener(new RideStatusContract.RideStatusModel.RideListener() {

				@Override
				public void onRideUpdated(RideRequest rideRequest, boolean paymentWithPinAllowed) {

					mCurrentDriver = rideRequest.driver;
					mIsPaymentWithPinAllowed = paymentWithPinAllowed && StringUtils.isNotEmpty(mInteractor.getRideId());

					mView.showDriver(mCurrentDriver, mInteractor.getRideId(), mIsPaymentWithPinAllowed);
					mView.showDriverPhone();
				}

				@Override
				public void onRideCleared() {

				}
			});

		}
		else {
			mView.showDriver(mCurrentDriver, mInteractor.getRideId(), mIsPaymentWithPinAllowed);
			mView.showDriverPhone();
		}
	}

	private void showRideAuction() {
		mCurrentDriver = null;
		mView.showStatusMessage(R.string.ride_status_doing_ride_auction_across_drivers_message);
	}

	private void showSearchingDrivers() {
		mCurrentDriver = null;
		mView.showWaitingMessages(Arrays.asList(R.string.ride_status_searching_drivers_message,
				R.string.ride_status_sending_ride_to_drivers_message,
				R.string.ride_status_waiting_drivers_acceptance_message));
	}
}
