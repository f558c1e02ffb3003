package me.com.bravono.presentation.ride.request.cancel.presenter;

import me.com.bravono.models.RideRequest;
import me.com.bravono.presentation.ride.request.cancel.CancelReasonRepository;
import me.com.bravono.presentation.ride.request.cancel.contract.CancelReasonPresenter;
import me.com.bravono.presentation.ride.request.cancel.contract.CancelReasonView;

/**
 * Works on the saved ride request (the ride that was cancelled). The screen closes once the
 * reason is sent, whatever the answer; back closes it with no reason sent.
 */
public class CancelReasonPresenterImpl implements CancelReasonPresenter {
    private final CancelReasonView view;
    private final CancelReasonRepository repository;
    private final RideRequest request = RideRequest.loadSaved();

    public CancelReasonPresenterImpl(CancelReasonView view, CancelReasonRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void loadReasons() {
        if (request != null && request.rideId != null) {
            repository.loadReasons(request.rideId, view::showReasons);
        }
    }

    @Override
    public void sendCancelReason(String reason) {
        if (request == null || request.rideId == null) {
            view.onCancelReasonSent(request);
        } else {
            repository.sendReason(request.rideId, reason, () -> view.onCancelReasonSent(request));
        }
    }

    @Override
    public void onBackPressed() {
        view.onCancelReasonSent(request);
    }
}
