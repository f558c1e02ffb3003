package me.com.bravono.addresssearch.presenters;

import java.util.ArrayList;
import java.util.List;

import me.com.bravono.addresssearch.interactors.AddressModelProvider;
import me.com.bravono.addresssearch.models.SavedAddresses;
import me.com.bravono.addresssearch.views.RideAddressView;
import me.com.bravono.domain.ride.model.Address;
import me.com.bravono.domain.ride.model.Position;

/**
 * Presenter of the ride-hailing address search: the saved places, the place search around the
 * start position and the chosen address.
 */
public class RideAddressPresenter {

    private final RideAddressView view;
    private final AddressModelProvider provider;
    private final Address focused;
    private final Position position;
    private final boolean isDropoff;
    /** The places of the last search, where a starred one is found. */
    private volatile List<Address> lastResults = new ArrayList<>();

    /**
     * @param focused   the address the search starts from; null for none
     * @param position  the position the search looks around
     * @param isDropoff true when the drop-off is searched, false for the pickup
     */
    public RideAddressPresenter(RideAddressView view, AddressModelProvider provider, Address focused,
                                Position position, boolean isDropoff) {
        this.view = view;
        this.provider = provider;
        this.focused = focused;
        this.position = position;
        this.isDropoff = isDropoff;
    }

    /** Shows the saved places; without the server, the ones stored on the device. */
    public void loadSavedAddresses() {
        if (focused != null) {
            view.setNearAddressText(focused.getFormattedAddress());
        }
        provider.loadSavedAddresses(new AddressModelProvider.AddressesCallback() {
            @Override
            public void onLoaded(List<Address> addresses) {
                view.setFavorites(new SavedAddresses(addresses));
            }

            @Override
            public void onFailed() {
                view.showConnectionError();
                view.setFavorites(new SavedAddresses(provider.getStoredAddresses()));
            }
        });
    }

    public void onSavedAddressesChanged(SavedAddresses addresses) {
        view.setFavorites(addresses);
    }

    public void updateAddresses(List<Address> addresses) {
        view.updateFavorites(new SavedAddresses(addresses));
    }

    /** Blocking: runs on the autocomplete adapter's filter thread. */
    public List<Address> findAddresses(String query) {
        List<Address> results = provider.search(position, query);
        lastResults = results;
        return results;
    }

    public void selectAddress(Address address) {
        view.hideKeyboard();
        view.returnAddress(address);
    }

    /** Saves the starred place of the last search as a favourite. */
    public void toggleFavorite(long favoriteId, boolean favorite) {
        if (!favorite) {
            return;
        }
        for (Address address : lastResults) {
            if (address.getFavoriteId() == favoriteId && address.isFavorite()) {
                provider.addFavorite(address, new AddressModelProvider.AddressesCallback() {
                    @Override
                    public void onLoaded(List<Address> addresses) {
                        view.updateFavorites(new SavedAddresses(addresses));
                    }

                    @Override
                    public void onFailed() {
                        view.showConnectionError();
                    }
                });
                return;
            }
        }
    }

    /** The typed text becomes the address at the start position. */
    public void useTypedAddress(String typed) {
        view.showLoadingDialog();
        provider.resolve(position, new AddressModelProvider.AddressCallback() {
            @Override
            public void onResolved(Address address) {
                view.dismissLoadingDialog();
                address.setFormattedAddress(typed);
                selectAddress(address);
            }

            @Override
            public void onFailed() {
                view.dismissLoadingDialog();
                view.showConnectionError();
            }
        });
    }
}
