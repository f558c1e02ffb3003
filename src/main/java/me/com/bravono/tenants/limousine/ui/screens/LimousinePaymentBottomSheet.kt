/*
 * Adapts LimousineViewModel's LiveData and StateFlow streams into one PaymentDataState snapshot
 * and passes it, with callbacks, to PaymentStateBridge. Each recomposition rebuilds the snapshot
 * from the latest observed values. Payment-method processing and card selection go back to the
 * view model, while dismiss, add-card and pay-now stay with the caller.
 */
package me.com.bravono.tenants.limousine.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import app.payment.ui.PaymentActions
import app.payment.ui.PaymentDataState
import me.com.bravono.tenants.common.ui.PaymentStateBridge
import me.com.bravono.tenants.limousine.ui.LimousineViewModel

@Composable
fun LimousinePaymentBottomSheet(
    paymentMethods: ArrayList<String>,
    viewModel: LimousineViewModel,
    onDismissRequest: () -> Unit,
    onAddNewCardClick: () -> Unit,
    onPayNowClick: () -> Unit
) {
    val amount = viewModel.paymentTitleLiveData.observeAsState("0.0")
    val currencyType = viewModel.paymentStatusLiveData.observeAsState("")
    val veldaNexCards = viewModel.cards.collectAsState()
    val isLoading = viewModel.loadingStateFlow.collectAsState()
    // addCardResult drives sheet visibility, so the sheet shows until it emits false.
    val isBottomSheetVisible = viewModel.addCardResult.observeAsState(true)
    val isPaymentMethodLoad = viewModel.paymentMethodResult.observeAsState(false)

    val paymentData = PaymentDataState(
        paymentMethods = paymentMethods,
        totalAmount = amount.value?.toDoubleOrNull() ?: 0.0,
        currencyType = currencyType.value,
        veldaNexCards = veldaNexCards.value,
        isCardsLoading = isLoading.value,
        isBottomSheetVisible = isBottomSheetVisible.value,
        isLoading = isPaymentMethodLoad.value
    )

    PaymentStateBridge(
        data = paymentData,
        actions = PaymentActions(
            onProcessPaymentMethods = { viewModel.processPaymentMethods(it) },
            onUpdateSelectedCard = { viewModel.setSelectedCard(it) },
            onDismissRequest = onDismissRequest,
            onAddNewCardClick = onAddNewCardClick,
            onPayNowClick = onPayNowClick
        )
    )
}
