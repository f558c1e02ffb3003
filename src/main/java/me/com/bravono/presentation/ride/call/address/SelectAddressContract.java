package me.com.bravono.presentation.ride.call.address;

import java.util.List;

import me.com.bravono.domain.ride.model.Address;

/** The ride address search (SelectAddressActivity) and its presenter. */
public interface SelectAddressContract {

    interface SelectAddressView {
        void returnSelectedAddress(Address address);

        void confirmAddress(Address address);

        void showLoading();

        void hideLoading();

        void setEditTextProgressVisible(boolean visible);

        void setNearAddressText(String nearAddressText);

        void setHintRes(int hintResId);

        void showConnectionError();

        void showDropdown();

        void hideKeyboard();
    }

    interface AddressPresenter {
        void selectAddress(Address address);

        List<Address> findAddresses(String constraint);

        void submitSearch(String constraint);

        void resolvePlace(String link);
    }
}
