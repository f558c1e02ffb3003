package me.com.bravono.orderdelivery.presentation.checkout.pickup;

import java.util.List;

import me.com.bravono.domain.ride.model.Address;

/**
 * The order address screen's view and presenter.
 */
public interface SelectAddressContract {

    interface SelectAddressView {
        void hideKeyboard();

        void showConnectionError();

        void setHintText(int resource);

        void setEditTextProgressVisible(boolean visible);

        void setNearAddressText(String address);

        void onDropDownRequested();

        void onAddressConfirmed(Address address);

        void onHomeNavigated();

        void onPinOnMapRequested();

        void onChooseOnMapRequested();

        void onRetryRequested();
    }

    interface SelectAddressPresenter {
        void selectAddress(Address address);

        List<Address> findAddresses(String filter);

        void searchPlaces(String filter);

        void setFavorite(long favoriteId, boolean favorite);
    }
}
