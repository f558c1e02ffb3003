/*
 * Shows a modal bottom sheet where a tenant picks one of their saved cards and pays.
 * TenantPaymentBottomSheet owns the sheet state and hands PaymentMethodsState down to
 * PaymentMethodsContent. That content stacks, from top to bottom, a close row, a title, a loader
 * or card list, an add-card button and a footer. No selection is kept here: taps call
 * onCardSelected, and the highlighted card only changes when the caller updates
 * state.selectedCardDetail. While state.isProcessing is true, a touch-swallowing overlay covers
 * the content and the drag handle is tinted darker. Pay Now calls onPayNowClick only when a card
 * is selected, and otherwise shows a toast.
 */
package me.com.bravono.tenants.common.ui

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import me.com.bravono.R
import me.com.bravono.utils.AppConstants
import me.com.synetra.components.ZalneviaText
import me.com.synetra.components.PrimaryButton as primaryButton
import me.com.synetra.components.SecondaryButton as secondaryButton
import me.com.veldanex.domain.model.CardDetail
import me.zalnevia.utilitysdk.util.CurrencyFormatter
import app.payment.ui.PaymentMethodsState
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.StrokeWidths

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TenantPaymentBottomSheet(
    state: PaymentMethodsState,
    isVisible: Boolean,
    onDismissRequest: () -> Unit,
    onAddNewCardClick: () -> Unit,
    onPayNowClick: () -> Unit,
    onCardSelected: (CardDetail) -> Unit
) {
    // With skipPartiallyExpanded set, the sheet opens fully expanded and never rests at half
    // height. The state is remembered before the isVisible check, so the same state object is kept
    // across hide and show while this composable stays in composition.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    AppTheme {
        // Visibility is driven only by isVisible, and the sheet leaves composition as soon as it
        // turns false. The owner of isVisible should therefore clear it from onDismissRequest,
        // which also runs on swipe-down, scrim tap and back.
        if (isVisible) {
            ModalBottomSheet(
                onDismissRequest = onDismissRequest,
                sheetState = sheetState,
                containerColor = LocalColorScheme.current.sheetBackground,
                tonalElevation = 0.dp,
                dragHandle = {
                    DragHandle(
                        Modifier.background(
                            if (state.isProcessing) {
                                // The drag handle sits outside the content Box, so the processing
                                // overlay never reaches it. It is tinted here instead, with 30%
                                // black while processing and the normal sheet colour otherwise.
                                Color.Black.copy(alpha = 0.3f)
                            } else {
                                LocalColorScheme.current.sheetBackground
                            }
                        )
                    )
                }
            ) {
                // The close button reuses onDismissRequest, so closing with the X and swiping the
                // sheet away reach the caller through the same callback.
                PaymentMethodsContent(
                    state = state,
                    onCardSelected = onCardSelected,
                    onAddNewCardClick = onAddNewCardClick,
                    onPayNowClicked = onPayNowClick,
                    onCloseClicked = onDismissRequest
                )
            }
        }
    }
}

@Composable
private fun PaymentMethodsContent(
    state: PaymentMethodsState,
    onCardSelected: (CardDetail) -> Unit,
    onAddNewCardClick: () -> Unit,
    onPayNowClicked: () -> Unit,
    onCloseClicked: () -> Unit
) {
    // A Box is used so the processing overlay can be layered over the column. The column's zIndex
    // of 0 keeps it below the overlay's zIndex of 1.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = ComponentDimensionTokens.contentHeight)
            .zIndex(0f)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CloseButtonRow(onCloseClicked)
            TitleRow()
            Spacer(modifier = Modifier.height(ComponentDimensionTokens.titleSpacing))

            // While loading, only the card list is swapped for a fixed-height loader. The add-card
            // button and the Pay Now footer stay visible and clickable.
            if (state.isLoading) {
                LoaderView()
            } else {
                CardListSection(
                    optionsList = state.paymentOptions,
                    veldaNexCards = state.veldaNexCards,
                    selectedCardDetail = state.selectedCardDetail,
                    onCardSelected = onCardSelected,
                    getIconForCardType = state.getIconForCardType
                )
            }
            // The button is always enabled, including while the list is loading.
            secondaryButton(
                modifier = Modifier.Companion
                    .fillMaxWidth()
                    .padding(start = DimensionTokens.horizontalPadding, end = DimensionTokens.horizontalPadding),
                text = stringResource(R.string.jp_add_card),
                onClick = onAddNewCardClick,
                enabled = true
            )
            Spacer(modifier = Modifier.height(DimensionTokens.sectionSpacing))
            // The selected card is passed down so the footer can refuse Pay Now when nothing is
            // selected.
            PaymentMethodFooter(
                onPayNowClicked,
                state.selectedCardDetail,
                state.totalAmount,
                state.currency
            )
            Spacer(modifier = Modifier.height(DimensionTokens.sectionSpacing))
        }
        // matchParentSize makes the overlay as large as the column, which sizes the Box. Its empty
        // clickable consumes taps, so cards and buttons underneath cannot be used while payment is
        // processing.
        if (state.isProcessing) {
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .zIndex(1f)
                    .clickable(enabled = true) { /* no-op to block touches */ },
                contentAlignment = Alignment.Center
            ) {
                FullScreenLoader()
            }
        }
    }
}

@Composable
private fun TitleRow() {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = DimensionTokens.horizontalPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ZalneviaText(
            text = stringResource(R.string.select_payment_method),
            style = MaterialTheme.typography.headlineMedium
        )
    }
}

/**
 * Cards are listed only when optionsList contains the CARD option type. Otherwise the LazyColumn
 * stays empty but still takes listMinHeight. The height is clamped between listMinHeight and
 * contentHeight, and longer lists scroll inside that range.
 */
@Composable
private fun CardListSection(
    optionsList: List<String>,
    veldaNexCards: List<CardDetail>,
    selectedCardDetail: CardDetail?,
    onCardSelected: (CardDetail) -> Unit,
    getIconForCardType: (String) -> Int
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(
                min = ComponentDimensionTokens.listMinHeight,
                max = ComponentDimensionTokens.contentHeight
            )
    ) {
        if (optionsList.contains(AppConstants.TenantPaymentOption.CARD.type)) {
            itemsIndexed(items = veldaNexCards) { index, card ->
                val isSelected = selectedCardDetail?.zalneviaCardId == card.zalneviaCardId
                // A null brand is looked up as "DEFAULT". The brand-to-drawable mapping comes from
                // the state, not from this file.
                val cardIconResId = getIconForCardType(card.cardBrand ?: "DEFAULT")
                PaymentMethodItem(
                    card = card,
                    isSelected = isSelected,
                    onItemSelected = { onCardSelected(it) },
                    iconRes = cardIconResId
                )
                // Dividers are drawn only between rows. For three cards, lastIndex is 2, so
                // dividers follow indices 0 and 1 and none follows the last card.
                if (index < veldaNexCards.lastIndex) {
                    HorizontalDivider(
                        thickness = StrokeWidths.thin,
                        color = LocalColorScheme.current.divider
                    )
                }
            }
        }
    }
}

/**
 * Both the whole row and the radio button report the same card through onItemSelected. The radio's
 * checked state comes only from isSelected, so a tap has no visible effect until the caller
 * changes the selection.
 */
@Composable
fun PaymentMethodItem(
    card: CardDetail,
    isSelected: Boolean,
    onItemSelected: (CardDetail) -> Unit,
    iconRes: Int
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onItemSelected(card) }
            .padding(horizontal = 20.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = card.cardBrand,
            modifier = Modifier.size(25.dp)
        )
        Spacer(modifier = Modifier.width(12.dp))
        // The weight takes all width left after the icon and spacer, which pushes the radio button
        // to the row's end.
        Column(modifier = Modifier.weight(1f)) {
            // Brand with masked number when available, otherwise brand only
            Text(
                text = card.cardMaskedNumber?.let { "${card.cardBrand} ****$it" } ?: card.cardBrand ?: "",
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
        }
        RadioButton(
            selected = isSelected,
            onClick = { onItemSelected(card) },
            modifier = Modifier.size(20.dp)
        )
    }
}

/**
 * The row is exactly as tall as the icon button, and Arrangement.End places the button at the
 * right edge inside the horizontal padding.
 */
@Composable
private fun CloseButtonRow(
    onCloseClicked: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(ComponentDimensionTokens.iconButtonSize)
            .padding(end = DimensionTokens.horizontalPadding),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(
            onClick = onCloseClicked,
            modifier = Modifier.size(ComponentDimensionTokens.iconButtonSize)
        ) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = null,
                modifier = Modifier.size(ComponentDimensionTokens.iconSize)
            )
        }
    }
}

/**
 * The caller's modifier is applied before the padding, so a background set by the caller, such as
 * the processing tint, also fills the padded area around the pill.
 */
@Composable
fun DragHandle(modifier: Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = DimensionTokens.sectionSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .width(ComponentDimensionTokens.dragHandleWidth)
                .height(ComponentDimensionTokens.dragHandleHeight)
                .background(
                    color = LocalColorScheme.current.dragHandle,
                    shape = RoundedCornerShape(ComponentDimensionTokens.dragHandleCornerRadius)
                )
        )
    }
}

/**
 * The loader's height equals the card list's maximum height, which limits how much the sheet's
 * height shifts when loading ends.
 */
@Composable
private fun LoaderView() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(ComponentDimensionTokens.contentHeight),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            color = Color(0xFFFF4081),
            strokeWidth = 5.dp
        )
    }
}

// --- Footer Composable with Pay Now Button ---
@Composable
fun PaymentMethodFooter(
    onPayNowClick: () -> Unit,
    selectedCard: CardDetail?,
    totalAmount: String,
    currency: String?
) {
    // The context is read during composition because the Pay Now onClick lambda runs later,
    // outside composition, where LocalContext cannot be read.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = DimensionTokens.horizontalPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,

        ) {
        Spacer(modifier = Modifier.height(DimensionTokens.itemSpacing))
        // Total amount display
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(DimensionTokens.itemSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.subtotal),
                style = MaterialTheme.typography.headlineMedium,
            )

            Spacer(modifier = Modifier.size(DimensionTokens.textSpacing))

            // totalAmount must parse as a Float, since String.toFloat throws NumberFormatException
            // otherwise. For example, "12.50" becomes 12.5f before CurrencyFormatter formats it
            // with the currency code.
            Text(
                text = CurrencyFormatter.formatAmount(
                    userAmount = totalAmount.toFloat(),
                    currency = currency
                ),
                style = MaterialTheme.typography.headlineMedium,
            )
        }

        Spacer(modifier = Modifier.height(DimensionTokens.sectionSpacing))

        // Pay Now button
        primaryButton(
            text = stringResource(R.string.jp_pay_now),
            onClick = {
                if (selectedCard != null) {
                    // Only non-null selection is checked here; what happens on payment is left to
                    // the caller's callback.
                    onPayNowClick()
                } else {
                    // Without a selected card, a short toast asks the user to pick a payment
                    // method, and onPayNowClick is not called.
                    Toast.makeText(
                        context,
                        R.string.please_select_payment_method,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            },
            modifier = Modifier
                .fillMaxWidth()
        )
    }
}
