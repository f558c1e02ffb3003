package me.com.bravono.orderdelivery.presentation.checkout.pickup;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.com.bravono.domain.ride.model.Address;
import me.com.bravono.domain.ride.model.Position;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.orderdelivery.presentation.checkout.favorite.FavoritesInteractor;
import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.network.retrofit.api.ApiResponseData;
import me.com.bravono.v2.common.model.AddressV2Response;

import androidx.annotation.NonNull;

/**
 * Finds and confirms the order's pickup or delivery address: a suggestion without a location is
 * looked up before the view is told.
 */
public class SelectAddressPresenterImpl implements SelectAddressContract.SelectAddressPresenter {

    private final SelectAddressContract.SelectAddressView view;
    private final AddressInteractor interactor;
    private final Position position;
    private final boolean isDestination;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService SEARCH_EXECUTOR = Executors.newSingleThreadExecutor();

    public SelectAddressPresenterImpl(SelectAddressContract.SelectAddressView view, AddressInteractor interactor,
                                      me.com.bravono.models.Address nearAddress, Position position, boolean isDestination) {
        this.view = view;
        this.interactor = interactor;
        this.position = position;
        this.isDestination = isDestination;
        if (nearAddress != null && StringUtils.isNotEmpty(nearAddress.formattedAddress)) {
            view.setNearAddressText(nearAddress.formattedAddress);
        }
    }

    /**
     * The address type named in the screen's analytics.
     */
    public static String getAddressType(boolean isDestination) {
        return isDestination ? "destination" : "pickup";
    }

    @Override
    public void selectAddress(Address address) {
        view.hideKeyboard();
        if (address.hasLocation()) {
            view.onAddressConfirmed(address);
            return;
        }
        view.setEditTextProgressVisible(true);
        interactor.lookup(address.getLink(), (found, args) -> {
            view.setEditTextProgressVisible(false);
            if (found == null) {
                view.showConnectionError();
            } else {
                view.onAddressConfirmed(found);
            }
        });
    }

    @Override
    public List<Address> findAddresses(String filter) {
        return interactor.autocomplete(position, filter, !isDestination);
    }

    /**
     * Searches off the main thread, then shows the suggestions again; an empty answer is a
     * connection error.
     */
    @Override
    public void searchPlaces(String filter) {
        view.setEditTextProgressVisible(true);
        SEARCH_EXECUTOR.execute(() -> {
            List<Address> found = interactor.autocomplete(position, filter, !isDestination);
            mainHandler.post(() -> {
                view.setEditTextProgressVisible(false);
                if (found.isEmpty()) {
                    view.showConnectionError();
                } else {
                    view.onDropDownRequested();
                }
            });
        });
    }

    /**
     * Un-favouring removes the saved favourite.
     */
    @Override
    public void setFavorite(long favoriteId, boolean favorite) {
        if (!favorite) {
            new FavoritesInteractor().deleteFavorite(favoriteId, new ApiCallback<AddressV2Response[]>() {
                @Override
                public void onSucceed(@NonNull ApiResponseData<? extends AddressV2Response[]> response) {
                }

                @Override
                public void onFailed(@NonNull ApiResponseData<? extends AddressV2Response[]> response) {
                    view.showConnectionError();
                }
            });
        }
    }
}
