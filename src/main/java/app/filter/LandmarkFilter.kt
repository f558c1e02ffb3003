package app.filter

/**
 * Optional points sent with a landmarks request: the pickup, the destination and the drop-off
 * (the current location or a shortcut drop-off). A missing point is sent as null coordinates.
 */
data class LandmarkFilter(
    val pickupLat: Double? = null,
    val pickupLng: Double? = null,
    val destinationLat: Double? = null,
    val destinationLng: Double? = null,
    val dropOffLat: Double? = null,
    val dropOffLng: Double? = null
)
