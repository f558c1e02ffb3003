package me.com.bravono.favorites.presenter

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import me.com.bravono.R
import me.com.bravono.domain.ride.model.Address
import me.com.bravono.domain.ride.model.Position
import me.com.bravono.favorites.interactor.AddressSearchInteractor
import me.com.bravono.favorites.view.AddLabelledFavoriteView
import me.com.bravono.infrastructure.service.utils.CountryUtils
import me.com.bravono.v2.ui.ride.utils.AddressType

/**
 * Presenter of the address search screen that saves the home or work favourite.
 */
class AddLabelledFavoritePresenter2(
    private val view: AddLabelledFavoriteView,
    private val interactor: AddressSearchInteractor
) {

    /** Reads the country list off the main thread and hands it to the view on the main thread. */
    fun loadCountryCodes() {
        MainScope().launch {
            view.onCountryCodesLoaded(CountryUtils.loadCountryCodesByResource(R.raw.countries))
        }
    }

    /** Blocking; called from the autocomplete adapter's filter thread. */
    fun searchAddresses(position: Position, query: String): List<Address> =
        interactor.search(position, query)

    fun saveHomeAddress(address: Address, previousAddress: Address?) =
        save(address, AddressType.HOME.key, previousAddress)

    fun saveWorkAddress(address: Address, previousAddress: Address?) =
        save(address, AddressType.WORK.key, previousAddress)

    private fun save(address: Address, type: String, previousAddress: Address?) {
        interactor.saveFavorite(
            address,
            type,
            previousAddress,
            { favorites -> view.returnFavorites(favorites) },
            { view.showConnectionError() }
        )
    }
}
