/*
 * Parses a 200 response body into the BalanceResponse held by walletTopUpFromCardResponse. Any
 * other status leaves it unset.
 */
package results

import java.net.HttpURLConnection
import me.com.bravono.infrastructure.network.response.customer.BalanceResponse
import me.com.bravono.infrastructure.network.result.shared.ApiResult
import me.com.bravono.infrastructure.service.utils.core.GsonUtils

class WalletTopUpFromCardResult: ApiResult() {

    lateinit var walletTopUpFromCardResponse: BalanceResponse

    @Throws(Exception::class)
    override fun setBody(value: String?) {
        if (code == HttpURLConnection.HTTP_OK) {
            // Throws if the parser yields null.
            walletTopUpFromCardResponse = GsonUtils.fromJsonClass(value, BalanceResponse::class.java)!!
        }
    }
}
