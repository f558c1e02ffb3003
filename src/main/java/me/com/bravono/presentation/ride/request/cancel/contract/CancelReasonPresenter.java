package me.com.bravono.presentation.ride.request.cancel.contract;

/** Loads the reasons for the cancelled ride and sends the one picked. */
public interface CancelReasonPresenter {
    void loadReasons();

    void sendCancelReason(String reason);

    void onBackPressed();
}
