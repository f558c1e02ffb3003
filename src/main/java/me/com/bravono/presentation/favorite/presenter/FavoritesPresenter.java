package me.com.bravono.presentation.favorite.presenter;

import java.util.List;

import me.com.bravono.domain.ride.model.Address;
import me.com.bravono.presentation.favorite.FavoritesContract;
import me.com.bravono.presentation.favorite.FavoritesDataSource;

/**
 * Loads the favourite addresses into the list, renames one, and takes one off the favourites
 * when its star is tapped; every change is stored and the list shown again.
 */
public class FavoritesPresenter {

    private final FavoritesDataSource dataSource;
    private final FavoritesContract.FavoritesView view;

    public FavoritesPresenter(FavoritesDataSource dataSource, FavoritesContract.FavoritesView view) {
        this.dataSource = dataSource;
        this.view = view;
    }

    public void loadFavorites() {
        view.showLoading();
        view.showAddresses(dataSource.getFavorites());
        view.hideLoading();
    }

    /** Replaces the stored favourite that equals the address (same place) with it. */
    public void updateAddress(Address address) {
        List<Address> favorites = dataSource.getFavorites();
        int index = favorites.indexOf(address);
        if (index >= 0) {
            favorites.set(index, address);
            dataSource.saveFavorites(favorites);
        }
        view.showAddresses(favorites);
    }

    /** On the favourites list every row is a favourite, so the tap takes it off. */
    public void toggleFavorite(Address address) {
        List<Address> favorites = dataSource.getFavorites();
        if (favorites.remove(address)) {
            dataSource.saveFavorites(favorites);
        }
        view.showAddresses(favorites);
    }
}
