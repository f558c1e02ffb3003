package me.com.bravono.v2.common.callbacks

import me.com.bravono.v2.common.model.AddressV2

/** Hears that an address passed its service-area check. */
interface AddressCallback {
    fun onAddressChecked(address: AddressV2)
}
