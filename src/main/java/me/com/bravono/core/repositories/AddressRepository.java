package me.com.bravono.core.repositories;

import java.util.List;

import me.com.bravono.domain.ride.model.Address;

/**
 * The customer's saved places as the address search screen refreshes them.
 */
public interface AddressRepository {

    /** Sends the address's favourite to the server; the callback gets every saved place afterwards. */
    void fetchAddress(Address address, AddressLoadCallback callback);

    interface AddressLoadCallback {
        void onAddressLoaded(List<Address> addresses);

        void onAddressLoadFailed();
    }
}
