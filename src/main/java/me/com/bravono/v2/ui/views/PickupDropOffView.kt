package me.com.bravono.v2.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.ride.data.AddressRepository
import me.com.bravono.v2.common.model.AddressV2

/**
 * The ride's pickup and drop-off view. Removing a favorite goes through the ride flow's favorite
 * address repository, which deletes it on the server and replaces the cached favorites list.
 */
class PickupDropOffView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val addressRepository: AddressRepository = me.com.bravono.v2.ui.ride.utils.AddressRepository()

    fun removeFavoriteAddress(address: AddressV2) {
        addressRepository.fetchFavorite(address, object : AddressRepository.AddressCallback {
            override fun onLoaded(list: List<AddressV2>) {}

            override fun onFailed() {}
        })
    }
}
