package riderequest

import me.com.bravono.presentation.ride.dto.PositionDTO

/**
 * A ride request as the ride screen sends it. [toFields] gives the form fields of the ride
 * request call; area, customer, access id and card type have no form field of their own.
 */
data class RideRequest(
    val areaCode: String?,
    val customerId: String?,
    val voucherCode: String?,
    val service: String?,
    val accessId: String?,
    val creditCardType: String?,
    val cardId: String?,
    val pickup: PositionDTO,
    val destination: PositionDTO?
) {
    fun toFields(): Map<String, Any?> {
        val fields = LinkedHashMap<String, Any?>()
        fields["voucher_code"] = voucherCode
        fields["service"] = service
        fields["payment_method"] = creditCardType
        fields["card_id"] = cardId
        fields["geohash"] = pickup.geohash
        // Without a destination no destination fields are sent.
        destination?.let {
            fields["destination_lat"] = it.latitude
            fields["destination_lng"] = it.longitude
        }
        return fields
    }
}
