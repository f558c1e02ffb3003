package app.ride.ui

import me.com.bravono.models.Area
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v2.ui.ride.utils.FavoritesAndRecentsV2

/**
 * View of the address presenter: the dashboard sheet that lists saved and recent places and checks
 * that a tapped place lies in a served area.
 */
interface RideView {
    fun onOutOfService()
    fun onAreaFound(area: Area)
    fun onAreaError()
    fun showLoading()
    fun hideLoading()
    fun onFavoritesAndRecentsLoaded(favoritesAndRecents: FavoritesAndRecentsV2)
    fun onAddressFetched(address: AddressV2?)
    fun onError(errorMessage: String?)
}
