package me.com.bravono.data.repositories;

import java.util.ArrayList;
import java.util.List;

import me.com.bravono.core.repositories.AddressRepository;
import me.com.bravono.domain.ride.model.Address;
import me.com.bravono.v2.common.model.AddressV2;

/**
 * The address search screen's repository over the ride flow's favourite address repository
 * (its fetchFavorite, on the favourite address endpoint).
 */
public class AddressRepositoryImpl implements AddressRepository {

    private final app.ride.data.AddressRepository repository = new me.com.bravono.v2.ui.ride.utils.AddressRepository();

    @Override
    public void fetchAddress(Address address, AddressLoadCallback callback) {
        repository.fetchFavorite(AddressV2.convertToAddressV2(address), new app.ride.data.AddressRepository.AddressCallback() {
            @Override
            public void onLoaded(List<AddressV2> list) {
                List<Address> addresses = new ArrayList<>();
                for (AddressV2 saved : list) {
                    addresses.add(Address.fromAddressV2(saved));
                }
                callback.onAddressLoaded(addresses);
            }

            @Override
            public void onFailed() {
                callback.onAddressLoadFailed();
            }
        });
    }
}
