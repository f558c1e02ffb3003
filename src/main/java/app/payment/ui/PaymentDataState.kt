package app.payment.ui

import me.com.veldanex.domain.model.CardDetail

/**
 * Snapshot of payment data: methods, total, optional currency, cards, and separate flags for card
 * loading, general loading and bottom-sheet visibility.
 */
data class PaymentDataState(
    val paymentMethods: ArrayList<String>,
    val totalAmount: Double,
    val currencyType: String?,
    val veldaNexCards: List<CardDetail>,
    val isCardsLoading: Boolean,
    val isBottomSheetVisible: Boolean,
    val isLoading: Boolean
)
