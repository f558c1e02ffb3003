/*
 * API result that parses its body according to whether the call succeeded: a successful body
 * becomes a RatingTicketResponse in serviceCard, and any other body becomes a FailureResponse in
 * rideRequest.
 */
package ride.response

import helpcenter.FailureResponse
import helpcenter.RatingTicketResponse
import me.com.bravono.infrastructure.network.result.shared.ApiResult
import me.com.bravono.infrastructure.service.utils.core.GsonUtils

class ServiceResponse : ApiResult() {
    var serviceCard: RatingTicketResponse? = null

    var rideRequest: FailureResponse? = null

    /**
     * The branch depends on isSuccess at the moment the body is set, and the field not chosen
     * stays null.
     */
    override fun setBody(body: String?) {
        if (this.isSuccess) {
            serviceCard =
                GsonUtils.fromJsonClass(body, RatingTicketResponse::class.java)
        } else {
            rideRequest =
                GsonUtils.fromJsonClass(body, FailureResponse::class.java)
        }
    }
}
