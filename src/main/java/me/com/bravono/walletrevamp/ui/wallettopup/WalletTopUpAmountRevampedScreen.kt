package me.com.bravono.walletrevamp.ui.wallettopup

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The revamped top-up screen: the amount with its steps and preset amounts, the card to pay with
 * (which opens the card sheet) and the top-up button (which opens the confirmation sheet). Event
 * 1 is back and event 2 adds a card; the saved cards are loaded once.
 */
@Composable
fun WalletTopUpAmountScreen(
    viewModel: WalletTopUpAmountRevampedViewModel,
    onTopUpMethodClick: (BottomSheetState) -> Unit,
) {
    LaunchedEffect(Unit) { viewModel.getCustomerCardConfigurations() }
    Column(Modifier.fillMaxSize()) {
        Header(viewModel.translate("wallet_topup"), onBackClick = { viewModel.sendEvent(1) })
        Row(Modifier.fillMaxWidth().padding(20.dp), verticalAlignment = Alignment.CenterVertically) {
            OutlinedButton(onClick = viewModel::decrementAmount) { Text("-") }
            TextField(
                value = viewModel.amountText.value,
                onValueChange = { viewModel.onAmountTextChanged(TextFieldValue(it)) },
                modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
                trailingIcon = { Text(viewModel.currencySymbol) }
            )
            OutlinedButton(onClick = viewModel::incrementAmount) { Text("+") }
        }
        Row(Modifier.padding(horizontal = 20.dp)) {
            viewModel.getCardLimits()?.forEach { limit ->
                OutlinedButton(onClick = {
                    viewModel.onTopUpAmountUpdate(limit.amount.toInt().toString())
                    viewModel.selectedLimitState.value = limit
                }, Modifier.padding(end = 8.dp)) { Text(limit.amount.toInt().toString()) }
            }
        }
        val card = viewModel.selectedCardState.value
        Text(
            card?.cardNumber ?: viewModel.translate("add_card"),
            Modifier.fillMaxWidth().clickable {
                if (card == null) viewModel.sendEvent(2) else onTopUpMethodClick(BottomSheetState.CardSelection)
            }.padding(20.dp)
        )
        Button(
            onClick = { onTopUpMethodClick(BottomSheetState.ConfirmPayment) },
            enabled = card != null && viewModel.amountText.value.isNotEmpty(),
            modifier = Modifier.fillMaxWidth().padding(20.dp)
        ) { Text(viewModel.translate("top_up")) }
    }
}

/**
 * Lays the revamped top-up's sheet over the screen content: the saved cards to pick from (or add
 * one), or the payment to confirm (event 7 pays). The view model's bottom sheet flag false closes it.
 */
@Composable
fun ChangePaymentMethodBottomSheet(
    viewModel: WalletTopUpAmountRevampedViewModel,
    activityContentScope: @Composable (ModalBottomSheetState, CoroutineScope) -> Unit
) {
    val visible by viewModel.bottomSheetState.collectAsState()
    val state = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val scope = rememberCoroutineScope()
    LaunchedEffect(visible) {
        if (!visible && state.isVisible) state.hide()
    }
    ModalBottomSheetLayout(
        sheetContent = {
            Column(Modifier.fillMaxWidth().padding(20.dp)) {
                when (viewModel.bottomSheetContentState.value) {
                    BottomSheetState.CardSelection -> {
                        viewModel.cardRecordsState.value.forEachIndexed { index, record ->
                            Text(
                                (if (viewModel.isCardSelected(index)) "✓ " else "") + record.cardNumber,
                                Modifier.fillMaxWidth().clickable {
                                    viewModel.setDefaultCard(index)
                                    viewModel.selectedCardState.value = record
                                    scope.launch { state.hide() }
                                }.padding(vertical = 12.dp)
                            )
                        }
                        OutlinedButton(onClick = { viewModel.sendEvent(2) }) { Text(viewModel.translate("add_card")) }
                    }
                    BottomSheetState.ConfirmPayment -> {
                        Text(viewModel.amountText.value + " " + viewModel.currencySymbol)
                        Text(viewModel.selectedCardState.value?.cardNumber ?: "", Modifier.padding(vertical = 12.dp))
                        Button(onClick = { viewModel.sendEvent(7) }, Modifier.fillMaxWidth()) {
                            Text(viewModel.translate("pay_now"))
                        }
                    }
                    else -> Text("")
                }
            }
        },
        sheetState = state,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
    ) {
        activityContentScope(state, scope)
    }
}
