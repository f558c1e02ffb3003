package me.com.bravono.data.address

import me.com.bravono.domain.ride.model.Address
import me.com.bravono.v2.common.model.AddressV2

/**
 * Saves labelled favourites (home, work) through the favourite address endpoints.
 */
class AddressRepository(
    private val repository: app.ride.data.AddressRepository = me.com.bravono.v2.ui.ride.utils.AddressRepository()
) {

    /**
     * Saves address as the favourite of the given type, replacing previousAddress when there is
     * one. onSaved receives every favourite after the save.
     */
    fun saveLabelled(
        address: Address,
        type: String,
        previousAddress: Address?,
        onSaved: (List<Address>) -> Unit,
        onFailure: () -> Unit
    ) {
        val newAddress = AddressV2.convertToAddressV2(address).apply {
            this.type = type
            isFav = true
        }
        val oldAddress = previousAddress?.let { AddressV2.convertToAddressV2(it) }
        repository.updateAddress(oldAddress, newAddress, object : app.ride.data.AddressRepository.AddressCallback {
            override fun onLoaded(list: List<AddressV2>) {
                onSaved(list.map { Address.fromAddressV2(it) })
            }

            override fun onFailed() {
                onFailure()
            }
        })
    }
}
