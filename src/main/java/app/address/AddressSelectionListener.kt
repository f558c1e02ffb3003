package app.address

import me.com.bravono.v2.common.model.AddressV2

/**
 * Single-method interface, so callers can pass a lambda.
 */
fun interface AddressSelectionListener {

    /**
     * @param address @type : NotNull
     */
    fun onAddressSelected(address: AddressV2)
}
