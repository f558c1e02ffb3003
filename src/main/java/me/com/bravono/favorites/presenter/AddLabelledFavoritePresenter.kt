package me.com.bravono.favorites.presenter

import me.com.bravono.domain.ride.model.Address
import me.com.bravono.domain.ride.model.Position
import me.com.bravono.favorites.interactor.AddressSearchInteractor
import me.com.bravono.favorites.view.FavoritesView
import me.com.bravono.v2.ui.ride.utils.AddressType

/**
 * Presenter of the map screen that saves the home or work favourite at the point under the map's
 * centre.
 */
class AddLabelledFavoritePresenter(
    private val view: FavoritesView,
    private val interactor: AddressSearchInteractor
) {

    fun saveHome(position: Position, previousAddress: Address?) =
        save(position, AddressType.HOME.key, previousAddress)

    fun saveWork(position: Position, previousAddress: Address?) =
        save(position, AddressType.WORK.key, previousAddress)

    /** The point is reverse geocoded first; either step failing reports a connection error. */
    private fun save(position: Position, type: String, previousAddress: Address?) {
        interactor.resolve(
            position,
            { address ->
                interactor.saveFavorite(
                    address,
                    type,
                    previousAddress,
                    { favorites -> view.onFavoritesSaved(favorites) },
                    { view.onConnectionError() }
                )
            },
            { view.onConnectionError() }
        )
    }
}
