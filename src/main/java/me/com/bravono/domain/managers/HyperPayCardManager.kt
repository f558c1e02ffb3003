/*
 * Wraps PaymentEndpoint calls that make a card the favourite or delete it, and reports each
 * outcome through a listener. Both methods throw InvalidParameterException before sending anything
 * when the card or the listener is null. registerCard reads the current favourite before the
 * request. It then updates the new card through setFavorite with that favourite and a flag that is
 * true on success and false on failure. Both records go to the listener.
 */
package me.com.bravono.domain.managers

import me.com.bravono.infrastructure.database.HyperPayCardRecord
import me.com.bravono.models.HyperCardDeleteResponse
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiResponseData
import me.com.bravono.network.retrofit.endpoints.PaymentEndpoint
import okhttp3.ResponseBody
import java.security.InvalidParameterException

class HyperPayCardManager {
    interface HyperPayRegistrationListener {
        fun onSuccess(card: HyperPayCardRecord?, favourite: HyperPayCardRecord?)

        fun onFailure(card: HyperPayCardRecord?, favourite: HyperPayCardRecord?, statusCode: Int)
    }

    interface HyperPayCardListener {
        fun onSuccess(card: HyperPayCardRecord, message: String)

        fun onFailure(card: HyperPayCardRecord, statusCode: Int)
    }

    fun registerCard(newCard: HyperPayCardRecord?, listener: HyperPayRegistrationListener?) {
        if (newCard == null || listener == null) throw InvalidParameterException()

        // Read before the request, so the listener gets the card that was favourite when
        // registration began.
        val favourite = HyperPayCardRecord.findFavorite()

        PaymentEndpoint().registerFavoriteCard(newCard.registrationID, object : ApiCallback<ResponseBody?> {
            override fun onSucceed(apiResponseData: ApiResponseData<out ResponseBody?>) {
                // The true flag records that the server accepted the registration; the record
                // decides how the previous favourite is treated.
                newCard.setFavorite(favourite, true)

                listener.onSuccess(newCard, favourite)
            }

            override fun onFailed(apiResponseData: ApiResponseData<out ResponseBody?>) {
                // Called even on failure, with false, so the record can react to the rejected
                // registration.
                newCard.setFavorite(favourite, false)

                listener.onFailure(newCard, favourite, apiResponseData.statusCode)
            }
        })
    }

    fun deleteCard(card: HyperPayCardRecord?, listener: HyperPayCardListener?) {
        if (card == null || listener == null) throw InvalidParameterException()

        PaymentEndpoint().removePaymentCard(card.registrationID, object : ApiCallback<HyperCardDeleteResponse?> {
            override fun onSucceed(apiResponseData: ApiResponseData<out HyperCardDeleteResponse?>) {
                // A success without messageText is reported with an empty message.
                val messageText = apiResponseData.model?.getMessageText() ?: ""

                listener.onSuccess(card, messageText)
            }

            override fun onFailed(apiResponseData: ApiResponseData<out HyperCardDeleteResponse?>) {
                // Only the HTTP status is passed on; any error body is dropped.
                listener.onFailure(card, apiResponseData.statusCode)
            }
        })
    }
}
