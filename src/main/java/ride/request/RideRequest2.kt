package ride.request

import com.google.gson.annotations.SerializedName
import me.com.bravono.v2.common.model.AddressV2Response

/**
 * Every field is non-null with no default, so all six values must be supplied to build a request.
 */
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
    override fun toString(): String {
        // Labelled RideRequest rather than RideRequest2.
        return "RideRequest(service=$service, destination=$destination, paymentMethod=$paymentMethod, cardNumber=$cardNumber, cardFlag=$cardFlag, promotion=$promotion)"
    }
}
