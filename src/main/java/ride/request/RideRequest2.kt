/*
 * Builds a ride request body for Gson. Six required values come through the constructor, and six
 * optional nullable properties are set afterwards. Promotion2 is used for both promotion and
 * payment info.
 */
package ride.request

import com.google.gson.annotations.SerializedName
import me.com.bravono.v2.common.model.AddressV2Response

data class RideRequest2(
    @SerializedName("service")
    var service: String,
    @SerializedName("destination")
    var destination: AddressV2Response,
    @SerializedName("payment_method")
    var paymentMethod: String,
    @SerializedName("card_number")
    var cardNumber: String,
    @SerializedName("card_flag")
    var cardFlag: String,
    @SerializedName("promotion")
    var promotion: Promotion2
) {
    /**
     * Because these are declared in the class body, they are left out of the data class equals,
     * hashCode, copy and componentN.
     */
    @SerializedName("address")
    var address: AddressV2Response? = null
    @SerializedName("service_name")
    var serviceName: String? = null
    @SerializedName("payment_info")
    var paymentInfo: Promotion2? = null
    @SerializedName("address_note")
    var addressNote: String? = null
    @SerializedName("pickup_name")
    var pickupName: String? = null
    @SerializedName("destination_name")
    var destinationName: String? = null

    /**
     * Only the six constructor values are printed, not the body properties.
     */
    override fun toString(): String {
        return "RideRequest(service=$service, destination=$destination, paymentMethod=$paymentMethod, cardNumber=$cardNumber, cardFlag=$cardFlag, promotion=$promotion)"
    }
}
