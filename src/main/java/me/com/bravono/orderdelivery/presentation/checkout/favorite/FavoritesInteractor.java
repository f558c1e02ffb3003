package me.com.bravono.orderdelivery.presentation.checkout.favorite;

import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.network.retrofit.endpoints.FavoriteAddressEndpoint;
import me.com.bravono.v2.common.model.AddressV2Response;

/** The customer's saved places, through FavoriteAddressEndpoint. */
public class FavoritesInteractor {

    private final FavoriteAddressEndpoint endpoint = new FavoriteAddressEndpoint();

    public void getFavorites(ApiCallback<AddressV2Response[]> callback) {
        endpoint.getFavorites(callback);
    }

    public void deleteFavorite(long favoriteId, ApiCallback<AddressV2Response[]> callback) {
        endpoint.deleteFavorite(favoriteId, callback);
    }
}
