package me.com.bravono.orderdelivery.presentation.checkout.favorite;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import me.com.bravono.domain.ride.model.Address;
import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.network.retrofit.api.ApiResponseData;
import me.com.bravono.v2.common.model.AddressV2;
import me.com.bravono.v2.common.model.AddressV2Response;

/**
 * Loads the saved places into the favourites list; the star of a row removes that place, and the
 * list then shows what the server keeps.
 */
public class FavoritesPresenter {

    private final FavoritesInteractor interactor;
    private final FavoritesContract.FavoritesView view;

    public FavoritesPresenter(FavoritesInteractor interactor, FavoritesContract.FavoritesView view) {
        this.interactor = interactor;
        this.view = view;
    }

    public void loadFavorites() {
        view.showProgress();
        interactor.getFavorites(listCallback());
    }

    public void onFavoriteSelected(Address favoriteAddress) {
        removeFavorite(favoriteAddress);
    }

    public void removeFavorite(Address favoriteAddress) {
        view.showProgress();
        interactor.deleteFavorite(favoriteAddress.getFavoriteId(), listCallback());
    }

    private ApiCallback<AddressV2Response[]> listCallback() {
        return new ApiCallback<AddressV2Response[]>() {
            @Override
            public void onSucceed(@NonNull ApiResponseData<? extends AddressV2Response[]> data) {
                List<Address> favorites = new ArrayList<>();
                if (data.getModel() != null) {
                    for (AddressV2 address : AddressV2.convertToAddressV2(data.getModel())) {
                        favorites.add(Address.fromAddressV2(address));
                    }
                }
                view.onFavoritesLoaded(favorites);
            }

            @Override
            public void onFailed(@NonNull ApiResponseData<? extends AddressV2Response[]> data) {
                view.hideProgress();
                view.showError();
            }
        };
    }
}
