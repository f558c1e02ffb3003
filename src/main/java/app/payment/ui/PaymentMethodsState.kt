package app.payment.ui

import me.com.veldanex.domain.model.CardDetail

/**
 * What the tenant payment sheet shows: the offered methods, the saved cards with the chosen one,
 * the amount to pay and the two busy flags (cards loading, payment processing).
 */
data class PaymentMethodsState(
    val paymentOptions: List<String>,
    val veldaNexCards: List<CardDetail>,
    val selectedCardDetail: CardDetail?,
    val isLoading: Boolean,
    val totalAmount: String,
    val currency: String?,
    val isProcessing: Boolean,
    val getIconForCardType: (String) -> Int
)
