package me.com.bravono.presentation.favorite;

import java.util.ArrayList;
import java.util.List;

import me.com.bravono.domain.ride.model.Address;
import me.com.bravono.infrastructure.preferences.AppPreferences;

/**
 * The favourite addresses kept on the device (AppPreferences' favourites).
 */
public class FavoritesDataSource {

    public List<Address> getFavorites() {
        return new ArrayList<>(AppPreferences.getFavorites());
    }

    public void saveFavorites(List<Address> favorites) {
        AppPreferences.setFavorites(favorites);
    }
}
