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
    // Each initial value is what the sheet shows before its LiveData emits: a 0.0 amount, an empty
    // status and both flags false.
    val paymentDetailsState = viewModel.paymentDetails.observeAsState(0.0)
    val paymentStatusState = viewModel.paymentStatus.observeAsState("")
    val cardsState = viewModel.cards.collectAsState()
    val loadingStateFlowState = viewModel.loadingStateFlow.collectAsState()
    val addCardState = viewModel.addCardLiveData.observeAsState(false)
    val paymentMethodLiveDataState = viewModel.paymentMethodLiveData.observeAsState(false)

    // Reading each State's value here subscribes this composable, so the data state is rebuilt
    // whenever any source changes.
    val paymentDataState =
        PaymentDataState(
            paymentMethods = paymentMethods,
            paymentDetails = paymentDetailsState.readDouble(),
            paymentStatus = paymentStatusState.readString(),
            cards = cardsState.readCardDetails(),
            loadingState = loadingStateFlowState.readFirstFlag(),
            addCard = addCardState.readSecondFlag(),
            paymentMethod = paymentMethodLiveDataState.readThirdFlag(),
        )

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
    PaymentStateBridge(dataState = paymentDataState, actions = actions)
}

/**
 * Accepts any Number, so an Int amount of 12 becomes 12.0.
 */
private fun State<*>.readDouble(): Double = (value as Number).toDouble()

/**
 * This cast checks nothing at run time; a wrong element type fails only where the value is used.
 */
@Suppress("UNCHECKED_CAST")
private fun State<*>.readString(): String = (this as State<String>).value

@Suppress("UNCHECKED_CAST")
private fun State<*>.readCardDetails(): List<CardDetail> = (this as State<List<CardDetail>>).value

/**
 * Throws ClassCastException unless the value is a Boolean.
 */
private fun State<*>.readFirstFlag(): Boolean = value as Boolean

private fun State<*>.readSecondFlag(): Boolean = value as Boolean

private fun State<*>.readThirdFlag(): Boolean = value as Boolean
