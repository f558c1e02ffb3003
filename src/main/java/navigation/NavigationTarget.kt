package navigation

/**
 * Where a ride booking deep link leads: the route to open and the values parsed from the link.
 * A null route means the link had nothing to open.
 */
data class NavigationTarget(
    val route: String?,
    val dropLatitude: Double?,
    val dropLongitude: Double?,
    val pickupLatitude: Double?,
    val pickupLongitude: Double?,
    val serviceType: String?,
    val paymentMethod: String?,
    val voucherCode: String?,
)
