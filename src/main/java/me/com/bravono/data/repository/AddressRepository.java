package me.com.bravono.data.repository;

import java.util.List;

import me.com.bravono.domain.ride.model.Address;

/**
 * The customer's saved places, in the domain address type.
 */
public interface AddressRepository {

    void saveFavorite(Address address, AddressLoadCallback callback);

    interface AddressLoadCallback {
        void onLoaded(List<Address> locations);

        void onError();
    }
}
