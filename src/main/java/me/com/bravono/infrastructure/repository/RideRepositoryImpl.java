/*
 * Sends a ride request to the server and turns the result into RideApi callback events. On success
 * it stores the cancellation-fine configuration from the response and returns a RideData that
 * pairs the new ride request id with the original request. On failure it picks one exception type
 * in a fixed order: Darb deep-link rejection first, then scheduled-ride error codes, then the
 * fare-expiry code, then the HTTP status, with description checks for 404 and 400. Each failure
 * path calls callback.onError exactly once and never calls onSuccess.
 */
package me.com.bravono.infrastructure.repository;

import app.navigation.DarbNavigation;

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
import me.com.bravono.infrastructure.network.response.ride.RideErrorResponse;
import me.com.bravono.infrastructure.network.response.ride.RideStatusResponse;
import me.com.bravono.infrastructure.preferences.AppPreferences;
import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.network.retrofit.api.ApiResponseData;
import me.com.bravono.network.retrofit.endpoints.RideEndpoints;

import org.jetbrains.annotations.NotNull;

public class RideRepositoryImpl implements RideApi {

    /**
     * One endpoint client per repository, reused for every request.
     */
    private final RideEndpoints api = new RideEndpoints();

    @Override
    public void requestRide(RideRequest2 request, Callback<RideData, RideResponseException> callback) {

        // The boolean is true exactly when a pickup time is set; the same test later sends errors
        // to handleScheduleRideError.
        api.createRide(request.toParams(), request.getPickupTime() != null, new ApiCallback<RideStatusResponse>() {
            @Override
            public void onSucceed(@NotNull ApiResponseData<? extends RideStatusResponse> result) {
                // The fine config is stored before the callback runs, so listeners that read
                // AppPreferences see the value from this response.
                AppPreferences.setCancellationFineConfig(result.getModel().cancellationFineConfig);
                // RideData keeps the caller's request next to the server's id instead of
                // rebuilding it from the response.
                RideData rideData = new RideData(result.getModel().rideRequestId, request);
                callback.onSuccess(rideData);
            }

            @Override
            public void onFailed(@NotNull ApiResponseData<? extends RideStatusResponse> result) {
                // The error code is read null-safely here; a Darb rejection wins over every other
                // mapping and ignores the response body.
                if (DarbNavigation.INSTANCE.isDarbRejection(result.getStatusCode(), result.getError() != null ? result.getError().getCodeValue() : null)) {
                    callback.onError(new DeepLinkExpiredException());
                } else {
                    // When the result has no model, the response keeps its default error, and the
                    // exception is still built from the status code.
                    RideErrorResponse errorResponse = new RideErrorResponse();
                    if (result.getModel() != null) {
                        errorResponse.error = result.getModel().error;
                    }
                    RideResponseException exception = new RideResponseException(result.getStatusCode(), errorResponse);

                    String errorCode = null;
                    if (result.getError() != null) {
                        errorCode = result.getError().getCodeValue();
                    }

                    // For requests with a pickup time, any non-null code goes to
                    // handleScheduleRideError. So code "40344" with a pickup time gives
                    // ScheduleRideException, not FareExpireException. A scheduled request with no
                    // code falls through to the status switch.
                    if (request.getPickupTime() != null && errorCode != null) {
                        handleScheduleRideError(errorCode);
                    } else if ("40344".equals(errorCode)) {
                        callback.onError(new FareExpireException());
                    } else {
                        // For 404 and 400, the description must match the exact server text. Any
                        // other text yields a bare RideResponseException without the status or
                        // body. Any other status passes on the prepared exception.
                        switch (result.getStatusCode()) {
                            // 402 and 403 map to fixed exceptions whatever the body holds.
                            case 402: callback.onError(new PreAuthFailException()); break;
                            case 403: callback.onError(new InvalidTokenException()); break;
                            // 429 passes on only the description text, as an
                            // ErrorWithMessageException.
                            case 429: callback.onError(new ErrorWithMessageException(exception.getErrorDescription())); break;
                            // Matching is exact and case-sensitive. Example: "Voucher does not
                            // exist" gives VoucherNotFoundException, while "voucher does not
                            // exist" falls to the bare exception.
                            case 404: {
                                if ("Promotional code has expired.".equals(exception.getErrorDescription())) {
                                    callback.onError(new VoucherExpiredException());
                                } else if ("Voucher does not exist".equals(exception.getErrorDescription())) {
                                    callback.onError(new VoucherNotFoundException());
                                } else if ("Invalid credit card".equals(exception.getErrorDescription())) {
                                    callback.onError(new CreditCardNotFoundException());
                                } else {
                                    callback.onError(new RideResponseException());
                                }
                                break;
                            }
                            case 400: {
                                if ("Customer Not Active".equals(exception.getErrorDescription())) {
                                    callback.onError(new CustomerNotActiveException());
                                } else if ("Promotion not available".equals(exception.getErrorDescription())) {
                                    callback.onError(new PromotionNotAvailableException());
                                } else {
                                    callback.onError(new RideResponseException());
                                }
                                break;
                            }
                            // A 412 with a Tabby payment error carries the error detail; every
                            // other 412 becomes InsufficientBalanceException.
                            case 412: {
                                if (exception.isTabbyPaymentError()) {
                                    callback.onError(new TabbyPaymentException(exception.getErrorDetail()));
                                } else {
                                    callback.onError(new InsufficientBalanceException());
                                }
                                break;
                            }
                            // Statuses not listed, such as 500, receive the prepared exception
                            // with its status and error body.
                            default: callback.onError(exception);
                        }
                    }
                }

            }

            // Only reached for requests with a pickup time and a non-null code. Unknown codes give
            // the no-argument ScheduleRideException, while "40359" passes true to its constructor.
            private void handleScheduleRideError(String errorCode) {
                switch (errorCode) {
                    case "40341":
                        callback.onError(new ScheduleRidePromotionException());
                        break;
                    case "40342":
                        callback.onError(new DailyLimitExceedException());
                        break;
                    case "40343":
                        callback.onError(new MonthlyLimitExceedException());
                        break;
                    case "40359":
                        callback.onError(new ScheduleRideException(true));
                        break;
                    default:
                        callback.onError(new ScheduleRideException());
                }
            }
        });
    }
}
