package app.ride.data;

import java.util.List;

import me.com.bravono.v2.common.model.AddressV2;

/**
 * The rider's saved (favorite) addresses: kept locally and synced with the server. Each server
 * call reports the updated list, or a failure, to its callback.
 */
public interface AddressRepository {

    /** Receives the saved addresses after a server call, or the failure that ended it. */
    interface AddressCallback {
        void onLoaded(List<AddressV2> list);

        void onFailed();
    }

    void updateAddress(AddressV2 oldAddress, AddressV2 newAddress, AddressCallback callback);

    void fetchFavorite(AddressV2 address, AddressCallback callback);

    void saveFavorites(List<AddressV2> favorites);

    List<AddressV2> getFavorites();

    void addAddress(AddressV2 address, AddressCallback callback);

    void fetchAll(AddressCallback callback);

    boolean isFavorite(AddressV2 address);
}
