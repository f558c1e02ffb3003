package me.com.bravono.favorites.view

import me.com.bravono.domain.ride.model.Address
import me.com.bravono.models.CountryCode

/**
 * Screen that saves a labelled favourite (home or work) picked from the address search.
 */
interface AddLabelledFavoriteView {
    fun onCountryCodesLoaded(countryCodes: List<CountryCode>)

    /** The favourite was saved; favorites is the customer's full favourite list afterwards. */
    fun returnFavorites(favorites: List<Address>)

    fun showConnectionError()

    fun hideKeyboard()

    fun setEditTextProgressVisible(visible: Boolean)
}
