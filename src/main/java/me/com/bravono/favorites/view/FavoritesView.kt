package me.com.bravono.favorites.view

import me.com.bravono.domain.ride.model.Address

/**
 * Screen that saves a labelled favourite picked on the map.
 */
interface FavoritesView {
    /** The favourite was saved; favorites is the customer's full favourite list afterwards. */
    fun onFavoritesSaved(favorites: List<Address>)

    fun onConnectionError()
}
