/*
 * Parses the body of an HTTP 200 response into a Payment3DSecureData and maps it into the
 * Payment3DSecureDataModel held by data3DSecurePayment. Bodies with any other status code are
 * ignored and leave the field unset. isSuccess also depends on the base result.
 */
package results

import java.net.HttpURLConnection
import me.com.bravono.infrastructure.network.result.shared.ApiResult
import me.com.bravono.infrastructure.service.utils.core.GsonUtils
import me.com.bravono.models.Payment3DSecureDataModel
import me.com.bravono.models.Payment3DSecureUrlDataModel
import me.com.bravono.presentation.account.wallet.topuptelco.selectTopupType.Payment3DSecureData

class Payment3DSecureResult: ApiResult() {

    lateinit var data3DSecurePayment: Payment3DSecureDataModel
    private fun toPayment3DSecureRequest(payment3DSecureData: Payment3DSecureData): Payment3DSecureDataModel {

        // Without 3-D Secure URLs the result still gets a URL model, built from three empty
        // strings. Status, payment id, response code and balance are copied in either branch.
        if (payment3DSecureData.urls3DSecure == null) {

            val payment3DSecureUrlDataModel = Payment3DSecureUrlDataModel(
                "",
                "",
                ""
            )
            return Payment3DSecureDataModel(
                payment3DSecureUrlDataModel,
                payment3DSecureData.status,
                payment3DSecureData.paymentId,
                payment3DSecureData.responseCode,
                payment3DSecureData.balance
            )
        }
        // The non-null assertions hold because the null case returned above.
        val payment3DSecureUrlDataModel = Payment3DSecureUrlDataModel(
            payment3DSecureData.urls3DSecure!!.url3DSecure,
            payment3DSecureData.urls3DSecure!!.urlSuccess,
            payment3DSecureData.urls3DSecure!!.urlFailure
        )

        return Payment3DSecureDataModel(
            payment3DSecureUrlDataModel,
            payment3DSecureData.status,
            payment3DSecureData.paymentId,
            payment3DSecureData.responseCode,
            payment3DSecureData.balance
        )
    }

    override fun isSuccess(): Boolean {
        return super.isSuccess() && data3DSecurePayment != null
    }

    override fun setBody(value: String?) {
        if (code == HttpURLConnection.HTTP_OK) {
            val payment3DSecureData = GsonUtils.fromJsonClass(value, Payment3DSecureData::class.java)

            // Throws if the parser yields null, so a 200 response whose body gives no object fails
            // here instead of leaving the field unset.
            data3DSecurePayment = toPayment3DSecureRequest(payment3DSecureData!!)
        }
    }
}
