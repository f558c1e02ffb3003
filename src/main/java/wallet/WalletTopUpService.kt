package wallet

import me.com.bravono.infrastructure.network.endpoint.shared.DefaultEndpoint
import results.WalletTopUpFromCardResult

/**
 * Tops the wallet up from a saved card: posts the card id and amount with the customer headers of
 * DefaultEndpoint and hands the parsed answer (the new balance) to the callback on the main thread.
 */
class WalletTopUpService : DefaultEndpoint() {

    fun submitPayment(cardId: String?, amount: Float, callback: (WalletTopUpFromCardResult) -> Unit) {
        createRequest("/wallet/topup")
            .param("card_id", cardId)
            .param("amount", amount)
            .post(WalletTopUpFromCardResult()) { result -> callback(result) }
    }
}
