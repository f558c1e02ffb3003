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
    // Until each source emits, these start values apply: amount 0.0, empty currency, sheet
    // visible, payment methods not loaded.
    val amount = viewModel.paymentDetails.observeAsState(0.0)
    val currencyType = viewModel.paymentStatus.observeAsState("")
    val veldaNexCards = viewModel.cards.collectAsState()
    val isLoading = viewModel.loadingStateFlow.collectAsState()
    val isBottomSheetVisible = viewModel.addCardLiveData.observeAsState(true)
    val isPaymentMethodLoad = viewModel.paymentMethodLiveData.observeAsState(false)

    // Rebuilt on each recomposition, so the bridge always gets the latest emitted values.
    val paymentData = PaymentDataState(
        paymentMethods = paymentMethods,
        amount = amount.value.toDouble(),
        currencyType = currencyType.value,
        cards = veldaNexCards.value,
        isLoading = isLoading.value,
        isBottomSheetVisible = isBottomSheetVisible.value,
        isPaymentMethodLoad = isPaymentMethodLoad.value
    )

    // Card selection and method processing go to the view model; the other actions are passed
    // through unchanged.
    PaymentStateBridge(
        paymentData = paymentData,
        paymentActions = PaymentActions(
            onProcessPaymentMethods = { viewModel.processPaymentMethods(it) },
            onUpdateSelectedCard = { viewModel.selectedCard = it },
            onDismissRequest = onDismissRequest,
            onAddNewCardClick = onAddNewCardClick,
            onPayNowClick = onPayNowClick
        )
    )
}
