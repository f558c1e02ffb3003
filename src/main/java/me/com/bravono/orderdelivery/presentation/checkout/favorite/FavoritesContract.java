package me.com.bravono.orderdelivery.presentation.checkout.favorite;

import java.util.List;

import me.com.bravono.domain.ride.model.Address;

/** The order checkout's favourites list and what its presenter tells it. */
public interface FavoritesContract {

    interface FavoritesView {
        void showProgress();

        void hideProgress();

        void onFavoritesLoaded(List<Address> favorites);

        void showError();
    }
}
