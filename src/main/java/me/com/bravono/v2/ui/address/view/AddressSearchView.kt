package me.com.bravono.v2.ui.address.view

import me.com.bravono.models.Area
import me.com.bravono.v2.common.callbacks.AddressCallback
import me.com.bravono.v2.common.model.AddressV2

/** The add-address screen as its presenter and its search field drive it. */
interface AddressSearchView {
    fun setNearAddressText(nearAddressName: String?)

    fun setEditTextProgressVisible(isVisible: Boolean)

    fun onAddressSaved(address: AddressV2)

    fun onFavoritesSelected(result: List<AddressV2>)

    fun hideKeyboard()

    fun onSearchSubmitted()

    fun onSearchEnded()

    fun onSearchError()

    fun onAddressPicked(address: AddressV2)

    fun onAddressUpdated(address: AddressV2)

    fun onConnectionError()

    fun onAreaChecked(area: Area?, address: AddressV2, listener: AddressCallback)
}
