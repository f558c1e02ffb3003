/*
 * Connects payment screen state to the tenant payment bottom sheet. It forwards incoming payment
 * methods to the actions each time that list changes. It builds a PaymentMethodsState from the
 * data plus a locally remembered selected card, and passes the sheet's callbacks through. A card
 * selection updates the local state first, so the sheet redraws at once, and then notifies the
 * actions.
 */
package me.com.bravono.tenants.common.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.booking.PaymentMethodMapper
import app.payment.ui.PaymentActions
import app.payment.ui.PaymentDataState
import app.payment.ui.PaymentMethodsState
import me.com.bravono.utils.AppConstants
import me.com.veldanex.domain.model.CardDetail
import java.util.Locale

@Composable
fun PaymentStateBridge(data: PaymentDataState, actions: PaymentActions) {

    // Null until the user picks a card; remember keeps it across recompositions but not across
    // configuration changes.
    val selectedCard = remember { mutableStateOf<CardDetail?>(null) }
    // Keyed on the methods list, so the effect reruns only when that value changes, not on every
    // recomposition.
    LaunchedEffect(data.paymentMethods) {
        actions.onProcessPaymentMethods(data.paymentMethods)
    }
    val paymentState = remember(data, selectedCard.value) {
        // A method that matches no FareType entry (an empty one included) gets DEFAULT's icon.
        // Locale.ROOT keeps "visa" as "VISA" under any device locale.
        PaymentMethodsState(
            paymentOptions = data.paymentMethods,
            veldaNexCards = data.veldaNexCards,
            selectedCardDetail = selectedCard.value,
            isLoading = data.isCardsLoading,
            totalAmount = data.totalAmount.toString(),
            currency = data.currencyType,
            isProcessing = data.isLoading,
            getIconForCardType = { method ->
                PaymentMethodMapper.getPaymentCardIcon(
                    cardType = AppConstants.FareType.entries.firstOrNull {
                        it.name == method.uppercase(Locale.ROOT)
                    } ?: AppConstants.FareType.DEFAULT
                )
            }
        )
    }
    TenantPaymentBottomSheet(
        state = paymentState,
        isVisible = data.isBottomSheetVisible,
        onDismissRequest = actions.onDismissRequest,
        onAddNewCardClick = actions.onAddNewCardClick,
        onPayNowClick = actions.onPayNowClick,
        onCardSelected = { card ->
            selectedCard.value = card
            actions.onUpdateSelectedCard(card)
        }
    )
}
