/*
 * Renders the promo-code bottom sheet body from a PromoCodeState, which it only reads. The body
 * shows a header, a text input, an optional error line, an optional list of available vouchers and
 * an optional apply button, stacked in that order. Every user intent goes out either as a
 * PromoAction through onAction or through onClose, so the caller owns all state changes. A preview
 * builds a default state with filled-in translations.
 */
package me.com.bravono.v3.promo.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import app.promo2.PromoAction
import app.promo2.PromoCodeState
import app.promo2.PromoTranslations
import app.promo2.VoucherUiItem

import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.synetra.components.ZalneviaText as DesignSystemText

import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as DefaultTheme

@Composable
fun PromoCodeBottomSheetContent(
    modifier: Modifier = Modifier,
    state: PromoCodeState,
    onClose: () -> Unit = {},
    onAction: (PromoAction) -> Unit = {},
) {
    // Width is set by the caller's modifier, minus the horizontal padding; height wraps the
    // content, so the sheet grows with the error line and the voucher list.
    Column(
        modifier = modifier
            .background(LocalColorScheme.current.background)
            .padding(horizontal = DimensionTokens.horizontalPadding())
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        PromoCodeHeader(
            heading = state.translations.promoTitle,
            subHeading = state.translations.promoDescription,
            onCrossClicked = onClose
        )
        Spacer(modifier = Modifier.height(DimensionTokens.spacingSmall()))
        // Clearing the field sends RemoveAppliedPromo rather than an empty OnPromoCodeUpdated, and
        // each keystroke sends the whole new text.
        PromoInputField(
            promoCode = state.promoCode,
            onCrossClicked = {
                onAction(PromoAction.RemoveAppliedPromo())
            },
            onValueChange = {
                onAction(PromoAction.OnPromoCodeUpdated(it))
            },
            hintText = state.translations.promoHint
        )
        // A blank error, including whitespace only, hides the error row, so the caller clears the
        // error by setting it blank.
        if (state.typedPromoError.isNotBlank()) {
            PromoErrorField(
                error = state.typedPromoError,
            )
        }
        Spacer(modifier = Modifier.height(DimensionTokens.spacingLarge()))
        // The title and list are aligned to Start, while the rest of the column is centered.
        if (state.vouchers.isNotEmpty()) {
            ShowAvailablePromoList(
                modifier = Modifier.align(Alignment.Start),
                promoTitle = state.translations.availablePromoTitle,
                vouchers = state.vouchers,
                selectedVoucher = state.selectedVoucher,
                onAction = onAction,
            )
        }
        // Example: with two vouchers and an empty code the button is hidden; typing ABC shows it,
        // and it is enabled only while selectedVoucher is blank. The Apply click logs a tracking
        // event with the typed code before sending FetchVoucher.
        if (state.vouchers.isEmpty() || state.promoCode.isNotBlank()) {
            // we want to remove the Apply promo button
            // only when we are showing the available promo only
            ApplyVoucherButton(
                modifier = Modifier
                    .zIndex(3f)
                    .padding(bottom = DimensionTokens.spacingLarge())
                    .navigationBarsPadding()
                ,
                text = state.translations.applyPromo,
                enabled = state.promoCode.isNotEmpty() && state.selectedVoucher.isBlank(),
                onClick = {
                    EventTracker.trackEvent(
                        eventName = CleverTapKeys.EventNames.priceCheckPromoApply,
                        params = TrackingEvent(
                            screenName = "pickup_location_screen",
                            eventName = "PriceCheckPromoApply",
                            promoCode = state.promoCode
                        )
                    )
                    onAction(PromoAction.FetchVoucher())
                }
            )
        }
    }
}

/**
 * Emits a title, a spacer and a list straight into the caller's layout without a container of its
 * own, so the modifier reaches only the title.
 */
@Composable
fun ShowAvailablePromoList(
    modifier: Modifier = Modifier,
    promoTitle: String,
    vouchers: List<VoucherUiItem>,
    selectedVoucher: String,
    onAction: (PromoAction) -> Unit,
) {
    // The remembered list state keeps the scroll position across recompositions while this
    // composable stays in the tree.
    val listState = rememberLazyListState()

    DesignSystemText(
        text = promoTitle,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.bodyLarge
    )
    Spacer(modifier = Modifier.height(DimensionTokens.spacingSmall()))
    // The list grows with its items up to 398dp and scrolls once they need more height.
    LazyColumn(
        modifier = Modifier.heightIn(max = 398.dp),
        state = listState
    ) {
        // A row counts as selected when its voucherCode equals selectedVoucher exactly.
        items(vouchers) { voucher ->
            val isSelected = selectedVoucher == voucher.voucherCode
            // Each row gets onAction unchanged, so selecting a voucher goes through the caller,
            // which then passes the new selectedVoucher back in.
            VoucherItem(
                modifier = Modifier,
                voucher = voucher,
                isSelected = isSelected,
                onAction = onAction,
            )
            // A spacer follows every row, including the last one.
            Spacer(modifier = Modifier.height(DimensionTokens.spacingSmall()))
        }
    }
}

/**
 * Starts from a default PromoCodeState and replaces only its translations through copy. onClose
 * and onAction stay as their no-op defaults.
 */
@Composable
private fun PreviewPromoCodeBottomSheetContent() {
    val state = PromoCodeState()
    val translationsSet = PromoTranslations(
        promoTitle = "Promo code",
        promoDescription = "Add promo code to help you to get discounted rides",
        availablePromoTitle = "Available promos",
        promoHint = "Have a promo code? enter it here...",
        applyPromo = "Apply",
    )
    DefaultTheme {
        PromoCodeBottomSheetContent(
            state = state.copy(
                translations = translationsSet
            ),
            modifier = Modifier.imePadding()
        )
    }
}
