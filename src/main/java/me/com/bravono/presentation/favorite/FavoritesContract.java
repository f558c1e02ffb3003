package me.com.bravono.presentation.favorite;

import java.util.List;

import me.com.bravono.domain.ride.model.Address;

/**
 * The favourites list (FavoritesFragment) and what its presenter tells it.
 */
public interface FavoritesContract {

    interface FavoritesView {
        void showAddresses(List<Address> addresses);

        void showLoading();

        void showSyncError();

        void hideLoading();
    }
}
