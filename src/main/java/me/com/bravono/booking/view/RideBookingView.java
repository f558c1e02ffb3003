package me.com.bravono.booking.view;

import java.util.List;

import me.com.bravono.domain.ride.model.Position;
import me.com.bravono.domain.ride.model.Voucher;
import me.com.bravono.models.ServiceFilter;

/**
 * The booking screen (services, fares, promo code and the book button) as RideBookingPresenter
 * drives it.
 */
public interface RideBookingView {
    void showAlertMessage(int titleResId, String msg);

    void onLoginRequired();

    void showFiltersLoadError(int messageResId);

    void showToastRes(int resourceId);

    void showToast(String message);

    void onPromoCodeApplied(Voucher promoCode);

    void onPromoCodeError(String error);

    void showPromoRetryError(int titleResId);

    void onServiceFiltersLoaded(List<ServiceFilter> serviceFilters);

    void onRideCreated(String requestId);

    void showRequestError(int errorResId);

    void showRequestErrorMessage(String message);

    void onSessionExpired();

    void setPromoButtonEnabled(boolean enabled);

    void setBookButtonEnabled(boolean enabled);

    void showRoute(List<Position> positions, String etaText);

    void onFiltersEstimated(List<ServiceFilter> serviceFilters);
}
