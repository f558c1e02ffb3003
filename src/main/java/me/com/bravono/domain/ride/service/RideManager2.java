/*
 * Holds one ride request at a time inside a lazily created singleton. createRide wraps a
 * RideRequest2 in a RideData, and either request method sends that ride through the repository. On
 * success, both request methods replace the stored ride with the returned one, push a mapped copy
 * to the app-wide ride manager in AppState, and then notify the caller. requestRide reports every
 * failure as a plain cancel. requestRideWithErrors first calls onStart and then routes each
 * exception type to its own listener method. createRide must run before either request, because
 * both read ride.getRide().
 */
package me.com.bravono.domain.ride.service;

import app.startup.AppState;
import me.com.bravono.domain.ride.model.RideApi;
import me.com.bravono.domain.ride.model.RideData;
import me.com.bravono.domain.ride.model.RideRequest2;
import me.com.bravono.infrastructure.network.exception.CreditCardNotFoundException;
import me.com.bravono.infrastructure.network.exception.CustomerNotActiveException;
import me.com.bravono.infrastructure.network.exception.DailyLimitExceedException;
import me.com.bravono.infrastructure.network.exception.DeepLinkExpiredException;
import me.com.bravono.infrastructure.network.exception.ErrorWithMessageException;
import me.com.bravono.infrastructure.network.exception.FareExpireException;
import me.com.bravono.infrastructure.network.exception.InsufficientBalanceException;
import me.com.bravono.infrastructure.network.exception.InvalidTokenException;
import me.com.bravono.infrastructure.network.exception.MonthlyLimitExceedException;
import me.com.bravono.infrastructure.network.exception.PreAuthFailException;
import me.com.bravono.infrastructure.network.exception.PromotionNotAvailableException;
import me.com.bravono.infrastructure.network.exception.RideResponseException;
import me.com.bravono.infrastructure.network.exception.ScheduleRideException;
import me.com.bravono.infrastructure.network.exception.ScheduleRidePromotionException;
import me.com.bravono.infrastructure.network.exception.TabbyPaymentException;
import me.com.bravono.infrastructure.network.exception.VoucherExpiredException;
import me.com.bravono.infrastructure.network.exception.VoucherNotFoundException;
import me.com.bravono.infrastructure.repository.RideRepositoryImpl;
import me.com.bravono.models.RideRequestMapper;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowCallbacks;

public class RideManager2 {
    /**
     * Created on the first getInstance call and reused afterwards, so every caller shares the same
     * ride and repository.
     */
    private static RideManager2 instance;

    /**
     * Null until createRide runs, then replaced by the server's version after each successful
     * request.
     */
    private RideData ride;

    private RideRepositoryImpl repository;

    /**
     * Builds the manager and its repository together on the first call, so later callers get an
     * instance that already has a repository.
     */
    public static RideManager2 getInstance() {
        if (instance == null) {
            instance = new RideManager2();
            instance.repository = new RideRepositoryImpl();
        }
        return instance;
    }

    /**
     * Replaces any earlier ride, including one already returned by the server.
     */
    public void createRide(RideRequest2 request) {
        ride = new RideData(request);
    }

    public void requestRide(RideRequestFlowCallbacks callbacks) {
        // Throws NullPointerException if createRide has not been called yet.
        repository.requestRide(ride.getRide(), new RideApi.Callback<RideData, RideResponseException>() {
            @Override
            public void onSuccess(RideData ride) {
                // The field is stored first, so updateRide, the callback and any later request all
                // see the server's ride rather than the local one.
                RideManager2.this.ride = ride;
                AppState.INSTANCE.getRideManager().updateRide(RideRequestMapper.toRideRequest(RideManager2.this.ride));
                callbacks.onSelected(RideManager2.this.ride);
            }

            @Override
            public void onError(RideResponseException item) {
                // The exception's details are dropped; the caller only learns that the request
                // failed.
                callbacks.onCancel();
            }
        });
    }

    public void requestRideWithErrors(RideData.RideListener listener) {
        repository.requestRide(ride.getRide(), new RideApi.Callback<RideData, RideResponseException>() {
            @Override
            public void onSuccess(RideData ride) {
                RideManager2.this.ride = ride;
                AppState.INSTANCE.getRideManager().updateRide(RideRequestMapper.toRideRequest(RideManager2.this.ride));
                listener.onRideUpdated(RideManager2.this.ride);
            }

            @Override
            public void onError(RideResponseException error) {
                // Runs for every error, before the callback chosen by type.
                listener.onStart();

                // Checks run top to bottom and the first instanceof match wins, so an exception
                // class that extends another listed class must stay above it.
                if (error instanceof PromotionNotAvailableException) {
                    listener.onDriverCancelled();
                } else if (error instanceof ErrorWithMessageException) {
                    listener.onMessage(error.getErrorText());
                } else if (error instanceof VoucherExpiredException) {
                    listener.onFinish();
                } else if (error instanceof VoucherNotFoundException) {
                    listener.onDriverAssigned();
                } else if (error instanceof PreAuthFailException) {
                    listener.onPause();
                } else if (error instanceof InvalidTokenException) {
                    listener.onDismiss();
                } else if (error instanceof CreditCardNotFoundException) {
                    listener.onDisconnected();
                } else if (error instanceof InsufficientBalanceException) {
                    listener.onReset();
                } else if (error instanceof TabbyPaymentException) {
                    // Only the Tabby and schedule branches pass data from the exception itself to
                    // the listener.
                    listener.onError(((TabbyPaymentException) error).getMsg());
                } else if (error instanceof CustomerNotActiveException) {
                    listener.onTimeout();
                } else if (error instanceof DailyLimitExceedException) {
                    listener.onRetry();
                } else if (error instanceof MonthlyLimitExceedException) {
                    listener.onArrived();
                } else if (error instanceof ScheduleRidePromotionException) {
                    listener.onCancel();
                } else if (error instanceof ScheduleRideException) {
                    listener.onWaitingChanged(((ScheduleRideException) error).isWrongPickup());
                } else if (error instanceof FareExpireException){
                    listener.onResume();
                } else if (error instanceof DeepLinkExpiredException){
                    listener.onComplete();
                } else {
                    listener.onConnected();
                }
            }
        });
    }
}
