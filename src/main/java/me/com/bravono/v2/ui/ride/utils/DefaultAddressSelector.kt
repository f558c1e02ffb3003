package me.com.bravono.v2.ui.ride.utils

import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v2.ui.address.storage.AddressSaver

/** Saves favourites through the favourites repository; a failed save ends in onCancel. */
class DefaultAddressSelector : AddressSaver {

    override fun save(address: AddressV2, callback: AddressSaver.SaveCallback) {
        AddressRepository().addAddress(address, object : app.ride.data.AddressRepository.AddressCallback {
            override fun onLoaded(list: List<AddressV2>) = callback.onFavoritesLoaded(list)

            override fun onFailed() = callback.onCancel()
        })
    }
}
