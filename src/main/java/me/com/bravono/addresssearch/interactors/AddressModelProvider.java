package me.com.bravono.addresssearch.interactors;

import java.util.ArrayList;
import java.util.List;

import me.com.bravono.data.address.AddressResolver;
import me.com.bravono.domain.ride.model.Address;
import me.com.bravono.domain.ride.model.Position;
import me.com.bravono.v2.common.model.AddressV2;

/**
 * The address search screen's data: place search and reverse geocoding (AddressResolver) and the
 * customer's saved places (the ride flow's favourite address repository).
 */
public class AddressModelProvider {

    public interface AddressesCallback {
        void onLoaded(List<Address> addresses);

        void onFailed();
    }

    private final AddressResolver resolver = new AddressResolver();
    private final app.ride.data.AddressRepository repository = new me.com.bravono.v2.ui.ride.utils.AddressRepository();

    /** Blocking; see AddressResolver.search. */
    public List<Address> search(Position position, String query) {
        return resolver.search(position, query);
    }

    public void resolve(Position position, AddressCallback callback) {
        resolver.resolve(position, address -> {
            callback.onResolved(address);
            return kotlin.Unit.INSTANCE;
        }, () -> {
            callback.onFailed();
            return kotlin.Unit.INSTANCE;
        });
    }

    public interface AddressCallback {
        void onResolved(Address address);

        void onFailed();
    }

    /** The saved places from the server. */
    public void loadSavedAddresses(AddressesCallback callback) {
        repository.fetchAll(toDomain(callback));
    }

    /** The saved places as last stored on the device. */
    public List<Address> getStoredAddresses() {
        return toDomain(repository.getFavorites());
    }

    /** Saves the address as a favourite; the callback gets every saved place afterwards. */
    public void addFavorite(Address address, AddressesCallback callback) {
        AddressV2 favorite = AddressV2.convertToAddressV2(address);
        favorite.setFav(true);
        repository.addAddress(favorite, toDomain(callback));
    }

    private static app.ride.data.AddressRepository.AddressCallback toDomain(AddressesCallback callback) {
        return new app.ride.data.AddressRepository.AddressCallback() {
            @Override
            public void onLoaded(List<AddressV2> list) {
                callback.onLoaded(toDomain(list));
            }

            @Override
            public void onFailed() {
                callback.onFailed();
            }
        };
    }

    private static List<Address> toDomain(List<AddressV2> list) {
        List<Address> addresses = new ArrayList<>();
        if (list != null) {
            for (AddressV2 saved : list) {
                addresses.add(Address.fromAddressV2(saved));
            }
        }
        return addresses;
    }
}
