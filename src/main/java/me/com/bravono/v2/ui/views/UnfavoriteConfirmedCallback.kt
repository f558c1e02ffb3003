package me.com.bravono.v2.ui.views

import me.com.bravono.v2.common.model.AddressV2

// Removes the address from the favorites once the user confirmed
internal class UnfavoriteConfirmedCallback(
    private val pickupDropOffView: PickupDropOffView,
    private val addressV2: AddressV2
) : (Boolean) -> Unit {

    override fun invoke(confirmed: Boolean) {
        // False means the user declined, so the address stays a favorite.
        if (confirmed) {
            pickupDropOffView.removeFavoriteAddress(addressV2)
        }
    }
}
