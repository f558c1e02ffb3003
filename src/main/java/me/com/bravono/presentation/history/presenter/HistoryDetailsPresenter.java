package me.com.bravono.presentation.history.presenter;

import androidx.annotation.NonNull;

import me.com.bravono.R;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.models.RideHistory;
import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.network.retrofit.api.ApiResponseData;
import me.com.bravono.presentation.history.interactor.RideHistoryInteractor;
import me.com.bravono.presentation.history.view.HistoryView;
import okhttp3.ResponseBody;

/** Fills a past ride's details screen and sends its rating. */
public class HistoryDetailsPresenter {

    private final HistoryView view;
    private final RideHistoryInteractor interactor;
    private final RideHistory ride;

    public HistoryDetailsPresenter(HistoryView view, RideHistoryInteractor interactor, RideHistory ride) {
        this.view = view;
        this.interactor = interactor;
        this.ride = ride;
    }

    /** The payment's total goes to the summary; the rating row always shows (0 when unrated). */
    public void loadRideDetails(RideHistory ride) {
        view.showAddresses(ride.pickupAddress, ride.destinationAddress);
        view.showDriver(ride.acceptedBy);
        String total = null;
        if (ride.payment != null) {
            total = view.showPaymentDetails(AreaManager.getInstance().getCurrentArea(),
                    ride.invoiceDownloadUrl, ride.payment);
            view.trackPaymentOnce();
        }
        view.showRideSummary(total);
        view.showRatingFragment(ride.rating != null ? ride.rating.stars : 0);
        view.onViewReady();
    }

    public void rateRide(final float rating, String tag, String comment) {
        interactor.rateRide(ride, (int) rating, tag, comment, new ApiCallback<ResponseBody>() {
            @Override
            public void onSucceed(@NonNull ApiResponseData<? extends ResponseBody> data) {
                view.trackRating(rating);
                view.showMessage(R.string.rating_sent_successfully);
            }

            @Override
            public void onFailed(@NonNull ApiResponseData<? extends ResponseBody> data) {
                view.showMessage(R.string.message_generic_error);
            }
        });
    }
}
