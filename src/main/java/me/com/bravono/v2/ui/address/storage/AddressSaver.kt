package me.com.bravono.v2.ui.address.storage

import me.com.bravono.v2.common.model.AddressV2

/** Stores one favourite address and reports the stored favourites. */
interface AddressSaver {

    fun save(address: AddressV2, callback: SaveCallback)

    interface SaveCallback {
        fun onFavoritesLoaded(result: List<AddressV2>)

        fun onCancel()
    }
}
