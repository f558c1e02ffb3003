package me.com.bravono.presentation.ride.request.cancel.contract;

import java.util.List;

import me.com.bravono.models.RideRequest;

/** The reason screen as CancelReasonPresenter drives it. */
public interface CancelReasonView {
    void showReasons(List<String> reasons);

    void onCancelReasonSent(RideRequest request);
}
