/*
 * Builds a modal bottom sheet for the wallet top-up screen that switches between a payment
 * confirmation view and a saved-card picker. ChangePaymentMethodBottomSheet wraps the screen
 * content and picks the sheet body from viewModel.selectedTopUpType: Cancel shows
 * ConfirmPaymentContent and Submit shows CardSelectionContent. Both bodies get a callback that
 * goes through changeBottomSheet, which hides the sheet, sets the new type and shows it again. The
 * view model's isCardSelectionEnabled flag links the two views: it is set when the picker is
 * opened from the confirmation view and cleared when a card is chosen there, so the sheet returns
 * to confirmation.
 */
package me.com.bravono.walletrevamp.ui.wallettopup

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import me.com.synetra.theme.common.Dimens
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.com.bravono.R
import me.com.bravono.utils.LanguageUtils
import me.com.bravono.v2.common.extensions.coloredShadowView
import me.com.bravono.v2.common.utils.CardTypeMapper
import me.com.bravono.v3.extensions.navigationBarsPadding
import me.com.bravono.walletrevamp.ui.components.ShowMaskedCardNumber
import me.com.synetra.components.PrimaryButton as ButtonPrimary
import me.zalnevia.utilitysdk.util.CurrencyFormatter
import me.com.synetra.theme.common.bodyStyle
import me.com.synetra.theme.common.borderColor
import me.com.synetra.theme.common.dividerColor
import me.com.synetra.theme.common.titleTextStyle as h2
import me.com.synetra.theme.common.radioSelectedColor
import me.com.synetra.theme.common.radioUnselectedColor
import me.com.synetra.theme.common.smallStyle
import me.com.synetra.theme.common.textSizeMedium

// Hides the sheet, swaps its content and shows it again.
private fun changeBottomSheet(scope: CoroutineScope, state: ModalBottomSheetState, viewModel: WalletTopUpAmountViewModel, bottomSheetContent: WalletTopUpAmountEvent) {
    // hide() and show() are suspend calls, so they run in the composition's scope; the content
    // callbacks that call this function are plain click lambdas.
    scope.launch {
        state.hide()
        // hide() only returns once the sheet is hidden; the extra 100 ms pause comes before the
        // content is swapped, so the new body is not drawn while the old sheet is still leaving.
        delay(100)
        // Writing selectedTopUpType recomposes the when in sheetContent, so the new body is
        // already in place when show() animates the sheet back in.
        viewModel.selectedTopUpType.value = bottomSheetContent
        state.show()
    }
}

/**
 * Card picker body: a close icon, a title and, when balanceState is true, the list of saved cards.
 * targetBottomSheet is passed down so that picking a card can switch the sheet back to the
 * confirmation view.
 */
@Composable
fun CardSelectionContent(
    viewModel: WalletTopUpAmountViewModel,
    targetBottomSheet: (WalletTopUpAmountEvent) -> Unit
) {
    Column(Modifier.fillMaxWidth().wrapContentHeight()) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .zIndex(0f)
        ) {
            // The close icon sits at the top end of a full-width box and forwards event 3 to the
            // view model.
            Box(Modifier.fillMaxWidth().wrapContentHeight()) {
                Image(
                    modifier = Modifier
                        .padding(top = 21.dp)
                        .align(Alignment.TopEnd)
                        .clickable { viewModel.sendEvent(3) },
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = ""
                )
            }
            Text(
                viewModel.translate("change_payment_methods"),
                Modifier.padding(top = 13.dp),
                style = h2,
            )
            // When balanceState is false, only the header is drawn: no card rows and no add-card
            // row.
            if (viewModel.balanceState.value) {
                CardsList(viewModel, targetBottomSheet)
            }
        }


    }

}

/**
 * Lazy list with one row per entry in cardRecords followed by a single add-card row. Rows read
 * cardRecords.value by index, so the index used in a click handler must still be valid when the
 * click happens.
 */
@Composable
private fun CardsList(
    viewModel: WalletTopUpAmountViewModel,
    targetBottomSheet: (WalletTopUpAmountEvent) -> Unit
) {
    LazyColumn(
        modifier = Modifier.padding(top = 16.dp)
    ) {
        // The row count comes from cardRecords.value.size, read each time the list is composed.
        items(viewModel.cardRecords.value.size) { index ->
            Column {
                // A row tap saves the index, stores the record in selectedCard and then branches.
                // Example: from the confirmation view the user taps the selected method, which
                // sets isCardSelectionEnabled and opens this list; tapping the second card calls
                // saveSelectedCard(1), clears the flag and asks for Cancel, which reopens the
                // confirmation view with that card. Without the flag set, event 4 is sent instead.
                Row(
                    Modifier
                        .padding(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 0.dp)
                        .selectable(
                            selected = false,
                            role = Role.RadioButton,
                            onClick = {
                                viewModel.saveSelectedCard(index)
                                viewModel.selectedCard.value = viewModel.cardRecords.value[index]
                                if (viewModel.isCardSelectionEnabled) {
                                    // The flag is cleared before switching, so a later picker
                                    // opened without it takes the event 4 path.
                                    viewModel.isCardSelectionEnabled = false
                                    targetBottomSheet(WalletTopUpAmountEvent.Cancel)
                                } else {
                                    viewModel.sendEvent(4)
                                }
                            }
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The weights 1, 8 and 1 split the row width between brand icon, number and
                    // radio button. The icon comes from CardTypeMapper.toCardType for the record's
                    // cardBrand.
                    Image(
                        modifier = Modifier.height(20.dp).weight(1f),
                        painter = painterResource(
                            CardTypeMapper.toCardType(
                                viewModel.cardRecords.value[index].cardBrand
                            )
                        ),
                        contentDescription = ""
                    )
                    // The translated four_asterisk prefix is joined to the stored card number. Ltr
                    // text direction keeps the digits in order, while the alignment moves to the
                    // end edge in right-to-left languages.
                    Text(
                        text = "${viewModel.translate("four_asterisk")}${viewModel.cardRecords.value[index].cardNumber}",
                        modifier = Modifier.weight(8f).padding(horizontal = 8.dp),
                        textAlign = if (LanguageUtils.isRtl()) TextAlign.End else TextAlign.Start,
                        style = bodyStyle.copy(textDirection = TextDirection.Ltr)
                    )
                    // onClick is null, so the radio button does not take clicks itself; the row's
                    // selectable modifier handles them. Its checked state comes from
                    // isSelectedCard(index).
                    RadioButton(
                        selected = viewModel.isSelectedCard(index),
                        onClick = null,
                        modifier = Modifier.weight(1f),
                        colors = RadioButtonDefaults.colors(
                            selectedColor = radioSelectedColor,
                            unselectedColor = radioUnselectedColor
                        )
                    )
                }
                Spacer(modifier = Modifier.height(11.dp))
                Divider(
                    Modifier.fillMaxWidth().height(1.dp).background(dividerColor)
                )
            }
        }
        // The trailing add-card row forwards event 2 and always follows the card rows.
        item {
            Row(
                Modifier
                    .padding(top = Dimens.itemVerticalPadding, bottom = Dimens.bottomPadding)
                    .clickable { viewModel.sendEvent(2) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    modifier = Modifier.weight(1f),
                    painter = painterResource(id = R.drawable.add_new_card),
                    contentDescription = ""
                )
                Text(
                    text = viewModel.translate("wallet_top_up_add_new_card"),
                    modifier = Modifier.weight(8f).padding(horizontal = Dimens.textHorizontalPadding),
                    style = smallStyle
                )
                Image(
                    modifier = Modifier.weight(1f),
                    painter = painterResource(id = R.drawable.ic_arrow_right),
                    contentDescription = ""
                )


            }
            // The spacer has no content, so its height is only the navigation bar padding, which
            // keeps the last row clear of the system bar.
            Spacer(modifier = Modifier.navigationBarsPadding())
        }
    }
}

/**
 * Hosts the screen content inside a ModalBottomSheetLayout that starts hidden. The sheet state and
 * scope are handed to activityContentScope, so the screen itself can open the sheet.
 */
@Composable
fun ChangePaymentMethodBottomSheet(
    viewModel: WalletTopUpAmountViewModel,
    activityContentScope: @Composable (ModalBottomSheetState, CoroutineScope) -> Unit
) {
    // bottomSheetFlow is collected as State; each new value re-keys the LaunchedEffect below.
    val bottomSheetState by viewModel.bottomSheetFlow.collectAsState()
    // The remember block's last expression, a 400 ms tween, is the remembered value; it drives the
    // sheet's show and hide animations and persists across recompositions.
    val animationSpec = remember {
        Animatable(0f)
        TweenSpec<Float>(durationMillis = 400)
    }
    val state = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        animationSpec = animationSpec
    )
    // This scope is tied to the composition; changeBottomSheet launches its hide and show sequence
    // in it.
    val scope = rememberCoroutineScope()

    // Closes an open sheet when the view model asks for it.
    LaunchedEffect(bottomSheetState) {
        // The view model's flag is cleared after every request, once any open sheet is hidden, so
        // a later true changes the key and restarts the effect.
        if (bottomSheetState) {
            if (state.isVisible) state.hide()
            viewModel.changeBottomSheetState(false)
        }

    }

    // If selectedTopUpType holds a value other than Cancel or Submit, no branch matches and the
    // sheet body is empty.
    ModalBottomSheetLayout(
        sheetContent = {

            when (viewModel.selectedTopUpType.value) {
                WalletTopUpAmountEvent.Cancel -> {
                    // selectedPaymentType is copied from selectedTopUpType every time this branch
                    // recomposes, so the two stay equal while this body is shown.
                    viewModel.selectedPaymentType.value = viewModel.selectedTopUpType.value
                    // Both bodies get the same callback, so every switch goes through
                    // changeBottomSheet with this layout's state and scope.
                    ConfirmPaymentContent(viewModel) { cbs -> changeBottomSheet(scope, state, viewModel, cbs) }
                }
                WalletTopUpAmountEvent.Submit -> {
                    viewModel.selectedPaymentType.value = viewModel.selectedTopUpType.value
                    CardSelectionContent(viewModel) { cbs -> changeBottomSheet(scope, state, viewModel, cbs) }
                }

            }
        },
        sheetState = state,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetElevation = 5.dp,
        sheetBackgroundColor = Color.White
    ) {
        // The screen content is drawn behind the sheet and shares the same state and scope.
        activityContentScope(state, scope)
    }
}


/**
 * Confirmation body: a close icon, a title, the amount box, a 32 dp gap and the selected payment
 * method with the pay button. targetBottomSheet lets the payment row open the card picker.
 */
@Composable
fun ConfirmPaymentContent(
    viewModel: WalletTopUpAmountViewModel,
    targetBottomSheet: (WalletTopUpAmountEvent) -> Unit
) {
    Column(Modifier.fillMaxWidth().wrapContentHeight()) {
        Column(Modifier.fillMaxWidth().zIndex(0f)) {
            Box(Modifier.fillMaxWidth().wrapContentHeight()) {
                // Forwards event 3 to the view model, like the picker's close icon.
                Image(
                    modifier = Modifier
                        .padding(top = 21.dp, end = 21.dp)
                        .align(Alignment.TopEnd)
                        .clickable { viewModel.sendEvent(3) },
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = ""
                )
            }
            Text(viewModel.translate("confirm_payment"), Modifier.padding(start = 16.dp, top = 17.dp), style = h2)

            TopUpAmountView(viewModel)
            Spacer(modifier = Modifier.height(32.dp))
            SelectedPaymentMethodDetails(viewModel, targetBottomSheet)
        }

    }

}

/**
 * Shadowed card that shows the chosen card and the pay button. Tapping the card row sets
 * isCardSelectionEnabled before asking for Submit, so the picker sends the user back here once a
 * card is chosen.
 */
@Composable
private fun SelectedPaymentMethodDetails(
    viewModel: WalletTopUpAmountViewModel,
    targetBottomSheet: (WalletTopUpAmountEvent) -> Unit,
) {

    Surface(
        Modifier
            .coloredShadowView(cornerRadius = 30.dp, blurRadius = 20.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .zIndex(2f)
            .background(Color.White)
    ) {
        Column(Modifier.fillMaxWidth().wrapContentWidth()) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = 16.dp, top = 30.dp, end = 16.dp)
                    .clickable {
                        viewModel.isCardSelectionEnabled = true
                        targetBottomSheet(WalletTopUpAmountEvent.Submit)
                    },
                verticalAlignment = Alignment.Top
            ) {

                // When selectedCard is null, the generic ic_card icon is shown and
                // ShowMaskedCardNumber receives an empty number.
                Image(
                    painter = painterResource(
                        id = viewModel.selectedCard.value?.brandIconResId ?: R.drawable.ic_card
                    ),
                    contentDescription = null,
                    modifier = Modifier.wrapContentHeight().wrapContentWidth().padding(start = 6.dp)
                )
                ShowMaskedCardNumber(
                    cardNumber = viewModel.selectedCard.value?.cardNumber ?: "",
                    style = bodyStyle.copy(textDirection = TextDirection.Ltr),
                    start = 15.dp,
                )
                // The weighted spacer pushes the arrow icon to the end of the row.
                Spacer(modifier = Modifier.weight(1f))
                Image(
                    painter = painterResource(id = R.drawable.ic_personal_info_arrow),
                    contentDescription = null,
                    modifier = Modifier.wrapContentHeight().wrapContentWidth().padding(end = 3.dp)
                )
            }

            // The pay button only forwards event 7 to the view model.
            ButtonPrimary(
                text = viewModel.translate("pay_now"),
                onClick = {
                    viewModel.sendEvent(7)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .navigationBarsPadding(Dimens.bottomPadding)
                    .padding(
                        start = Dimens.screenHorizontalPadding,
                        top = Dimens.buttonTopPadding,
                        end = Dimens.screenHorizontalPadding
                    ),
                shape = RoundedCornerShape(4.dp),
                contentPadding = PaddingValues(vertical = 12.dp),
            )
        }
    }

}


/**
 * Bordered box with the translated top-up label at its top start and the formatted amount at its
 * top end.
 */
@Composable
private fun TopUpAmountView(viewModel: WalletTopUpAmountViewModel) {
    Row(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp)
            .border(1.dp, color = borderColor, RoundedCornerShape(3.dp))
    ) {
        Box(
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 24.dp)
        ) {
            Text(
                viewModel.translate("top_up_wallet"),
                modifier = Modifier.wrapContentWidth().wrapContentHeight().align(Alignment.TopStart),
                style = TextStyle(fontSize = textSizeMedium)
            )
            // A blank amountText hides the amount. Otherwise the text is parsed with toFloat, so
            // it must hold a number: "25.5" becomes 25.5f and is formatted with currencySymbol, in
            // left-to-right direction.
            if (!viewModel.amountText.value.isBlank()) {
                Text(
                    text = CurrencyFormatter.format(
                        viewModel.amountText.value.toFloat(),
                        viewModel.currencySymbol
                    ),
                    modifier = Modifier.wrapContentWidth().wrapContentHeight().align(Alignment.TopEnd),
                    style = TextStyle(fontSize = textSizeMedium, textDirection = TextDirection.Ltr)
                )

            }
        }
    }

}
