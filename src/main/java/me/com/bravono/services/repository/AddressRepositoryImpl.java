package me.com.bravono.services.repository;

import java.util.ArrayList;
import java.util.List;

import me.com.bravono.data.repository.AddressRepository;
import me.com.bravono.domain.ride.model.Address;
import me.com.bravono.v2.common.model.AddressV2;

/**
 * Saves a favourite through the ride flow's address repository (the favourite address endpoint);
 * the callback gets every saved place afterwards.
 */
public class AddressRepositoryImpl implements AddressRepository {

    private final app.ride.data.AddressRepository repository = new me.com.bravono.v2.ui.ride.utils.AddressRepository();

    @Override
    public void saveFavorite(Address address, AddressLoadCallback callback) {
        AddressV2 favorite = AddressV2.convertToAddressV2(address);
        favorite.setFav(true);
        repository.addAddress(favorite, new app.ride.data.AddressRepository.AddressCallback() {
            @Override
            public void onLoaded(List<AddressV2> list) {
                List<Address> locations = new ArrayList<>();
                for (AddressV2 saved : list) {
                    locations.add(Address.fromAddressV2(saved));
                }
                callback.onLoaded(locations);
            }

            @Override
            public void onFailed() {
                callback.onError();
            }
        });
    }
}
