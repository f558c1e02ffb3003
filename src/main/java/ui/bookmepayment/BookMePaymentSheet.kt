/*
 * Adapts BookMeViewModel's LiveData and StateFlow sources to the shared payment sheet. Each source
 * becomes Compose State, and private helpers read the values into a PaymentDataState.
 * PaymentActions pairs view-model calls with the caller's callbacks, and both go to
 * PaymentStateBridge. Reading the values during composition makes every emission rebuild both
 * objects.
 */
package ui.bookmepayment

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import app.payment.ui.PaymentActions
import app.payment.ui.PaymentDataState
import me.com.bravono.tenants.bookme.BookMeViewModel
import me.com.bravono.tenants.common.ui.PaymentStateBridge
import me.com.veldanex.domain.model.CardDetail

@Composable
fun BookMePaymentBottomSheet(
    paymentMethods: ArrayList<String>,
    viewModel: BookMeViewModel,
    onDismissRequest: () -> Unit,
    onAddNewCardClick: () -> Unit,
    onPayNowClick: () -> Unit,
) {
    // The "0.0" start value makes readDouble yield 0.0 before the first title arrives.
    val paymentDetailsState = viewModel.paymentTitleLiveData.observeAsState("0.0")
    val paymentStatusState = viewModel.paymentStatusLiveData.observeAsState("")
    val cardsState = viewModel.cards.collectAsState()
    val loadingStateFlowState = viewModel.loadingStateFlow.collectAsState()
    val addCardState = viewModel.addCardResult.observeAsState(false)
    val paymentMethodLiveDataState = viewModel.paymentMethodResult.observeAsState(false)

    // Built fresh on each recomposition; flag names differ from their sources, for example
    // addCardResult drives isBottomSheetVisible.
    val paymentDataState =
        PaymentDataState(
            paymentMethods = paymentMethods,
            totalAmount = paymentDetailsState.readDouble(),
            currencyType = paymentStatusState.readString(),
            veldaNexCards = cardsState.readCardDetails(),
            isCardsLoading = loadingStateFlowState.readFirstFlag(),
            isBottomSheetVisible = addCardState.readSecondFlag(),
            isLoading = paymentMethodLiveDataState.readThirdFlag(),
        )

    // Only card selection and payment-method processing reach the view model; the other three
    // callbacks pass through unchanged.
    val actions =
        PaymentActions(
            onProcessPaymentMethods = {
                viewModel.processPaymentMethods(it)
            },
            onUpdateSelectedCard = {
                viewModel.setSelectedCard(it)
            },
            onDismissRequest = onDismissRequest,
            onAddNewCardClick = onAddNewCardClick,
            onPayNowClick = onPayNowClick,
        )
    PaymentStateBridge(data = paymentDataState, actions = actions)
}

/**
 * The title holds the total as text; text that is not a number reads as 0.0.
 */
private fun State<*>.readDouble(): Double = (value as? String)?.toDoubleOrNull() ?: 0.0

/**
 * Unchecked cast; the value may be null, though the empty-string start value covers the first
 * read.
 */
@Suppress("UNCHECKED_CAST")
private fun State<*>.readString(): String? = (this as State<String?>).value

@Suppress("UNCHECKED_CAST")
private fun State<*>.readCardDetails(): List<CardDetail> = (this as State<List<CardDetail>>).value

/**
 * The three flag readers cast straight to Boolean; the false start values cover the two
 * LiveData-backed sources.
 */
private fun State<*>.readFirstFlag(): Boolean = value as Boolean

private fun State<*>.readSecondFlag(): Boolean = value as Boolean

private fun State<*>.readThirdFlag(): Boolean = value as Boolean
