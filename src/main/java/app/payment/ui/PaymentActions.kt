package app.payment.ui

import me.com.veldanex.domain.model.CardDetail

/**
 * Bundles the payment callbacks for processing methods, picking a card, dismissing, adding a card
 * and paying into one value.
 */
data class PaymentActions(
    val onProcessPaymentMethods: (ArrayList<String>) -> Unit,
    val onUpdateSelectedCard: (CardDetail) -> Unit,
    val onDismissRequest: () -> Unit,
    val onAddNewCardClick: () -> Unit,
    val onPayNowClick: () -> Unit
)
