/*
 * Pairs an area code with pickup and destination coordinates; only fulfillmentType is optional.
 */
package app.dto

data class FareRateDTO(
    val areaCode: String,
    val pickupLat: Double,
    val pickupLng: Double,
    val destinationLat: Double,
    val destinationLng: Double,
    val fulfillmentType: String? = null
)
