package me.com.bravono.addresssearch.views;

import me.com.bravono.addresssearch.models.SavedAddresses;
import me.com.bravono.domain.ride.model.Address;

/**
 * The ride-hailing address search screen, as its presenter drives it.
 */
public interface RideAddressView {

    void showLoadingDialog();

    void dismissLoadingDialog();

    void showSuggestions();

    void setEditTextProgressVisible(boolean visible);

    /** The saved places changed after the list was first shown. */
    void updateFavorites(SavedAddresses addresses);

    /** The saved places loaded; the list shows them. */
    void setFavorites(SavedAddresses addresses);

    void showConnectionError();

    void hideKeyboard();

    void setNearAddressText(String address);

    /** The chosen address goes back to the screen that opened the search. */
    void returnAddress(Address address);
}
