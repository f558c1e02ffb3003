/*
 * Stores favorite addresses through FavoriteAddressEndpoint and mirrors them in RidePreferences.
 * Each endpoint success converts the returned array to AddressV2 objects, caches that list with
 * RidePreferences.saveFavorites and then hands it to onLoaded, so callers receive the list the
 * server returned rather than the single changed entry. An exception thrown while starting a
 * request is caught and reported as onFailed. updateAddress chains a delete of the old favorite
 * and an add of the new one, while getFavorites and isFavorite read only the local cache.
 */
package me.com.bravono.v2.ui.ride.utils;

import androidx.annotation.NonNull;

import java.util.List;

import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.network.retrofit.api.ApiResponseData;
import me.com.bravono.network.retrofit.endpoints.FavoriteAddressEndpoint;
import me.com.bravono.v2.common.model.AddressV2;
import me.com.bravono.v2.common.model.AddressV2Response;

public class AddressRepository implements app.ride.data.AddressRepository {

    private final FavoriteAddressEndpoint addressService = new FavoriteAddressEndpoint();

    @Override
    public void updateAddress(AddressV2 oldAddress, AddressV2 newAddress, AddressCallback callback) {
        // With no old address there is nothing to delete, so an update becomes a plain add.
        if (oldAddress == null) {
            addAddress(newAddress, callback);
            return;
        }

        // The delete must succeed before the add starts; if the add then fails, the caller gets
        // onFailed with the old favorite already removed.
        fetchFavorite(oldAddress, new AddressCallback() {
            @Override
            public void onLoaded(List<AddressV2> list) {
                addAddress(newAddress, new AddressCallback() {
                    @Override
                    public void onLoaded(List<AddressV2> list) {
                        RidePreferences.saveFavorites(list);
                        callback.onLoaded(list);
                    }

                    @Override
                    public void onFailed() {
                        callback.onFailed();
                    }
                });
            }

            @Override
            public void onFailed() {
                callback.onFailed();
            }
        });
    }

    @Override
    public void fetchFavorite(AddressV2 address, AddressCallback callback) {
        try {
            // This call deletes the favorite by its favorite id, and the server's reply list
            // becomes the new cache.
            new FavoriteAddressEndpoint().deleteFavorite(address.getFavoriteId(), new ApiCallback<AddressV2Response[]>() {
                @Override
                public void onSucceed(@NonNull ApiResponseData<? extends AddressV2Response[]> data) {
                    List<AddressV2> addresses = AddressV2.convertToAddressV2(data.getModel());
                    RidePreferences.saveFavorites(addresses);
                    callback.onLoaded(addresses);
                }

                @Override
                public void onFailed(@NonNull ApiResponseData<? extends AddressV2Response[]> data) {
                    callback.onFailed();
                }
            });
        } catch (Exception ignore) {
            // Covers exceptions thrown while building or sending the request, for example a null
            // address reaching getFavoriteId; failures reported later arrive through onFailed
            // above.
            callback.onFailed();
        }
    }

    @Override
    public void saveFavorites(List<AddressV2> favorites) {
        RidePreferences.saveFavorites(favorites);
    }

    @Override
    public List<AddressV2> getFavorites() {
        return RidePreferences.getFavorites();
    }

    @Override
    public void addAddress(AddressV2 address, AddressCallback callback) {
        try {
            new FavoriteAddressEndpoint().saveFavorite(address, new ApiCallback<AddressV2Response[]>() {
                @Override
                public void onSucceed(@NonNull ApiResponseData<? extends AddressV2Response[]> data) {
                    List<AddressV2> addresses = AddressV2.convertToAddressV2(data.getModel());
                    RidePreferences.saveFavorites(addresses);
                    callback.onLoaded(addresses);
                }

                @Override
                public void onFailed(@NonNull ApiResponseData<? extends AddressV2Response[]> data) {
                    callback.onFailed();
                }
            });
        } catch (Exception ignore) {
            callback.onFailed();
        }
    }

    @Override
    public void fetchAll(AddressCallback callback) {
        try {
            new FavoriteAddressEndpoint().getFavorites(new ApiCallback<AddressV2Response[]>() {
                @Override
                public void onSucceed(@NonNull ApiResponseData<? extends AddressV2Response[]> data) {
                    List<AddressV2> addressList = AddressV2.convertToAddressV2(data.getModel());
                    // A plain fetch also overwrites the cache, so getFavorites reflects the last
                    // successful reply from any of the three endpoint calls.
                    RidePreferences.saveFavorites(addressList);
                    callback.onLoaded(addressList);
                }

                @Override
                public void onFailed(@NonNull ApiResponseData<? extends AddressV2Response[]> data) {
                    callback.onFailed();
                }
            });
        } catch (Exception ignore) {
            callback.onFailed();
        }
    }

    @Override
    public boolean isFavorite(AddressV2 address) {
        // A null address is never a favorite; otherwise membership in the cached list relies on
        // AddressV2 equality.
        return address != null && getFavorites().contains(address);
    }
}
