/*
 * Bundles an AddressV2 with a RideRequestState in one immutable holder.
 */
package app.dashboard.navigation

import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v2.ui.ride.utils.RideRequestState

class AddressRideRequest (val address: AddressV2, val type: RideRequestState)
