/*
 * Shows a modal bottom sheet about an outstanding wallet balance, with two choices: top up the
 * wallet or change the payment method. The body joins two translated phrases around the bold,
 * direction-isolated balance into one annotated string, which goes to the sheet header. The caller
 * decides whether the sheet is shown through visible. Both a dismiss request from the sheet and
 * the cross icon call onDismiss.
 */
package me.com.bravono.v2.ui.ride.composeViews

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import me.com.bravono.v3.extensions.navigationBarsPadding
import me.com.synetra.components.ListingBottomSheet
import me.com.synetra.components.CtaLayout
import me.com.synetra.components.ZalneviaBottomSheet as zalneviaBottomSheet
import me.com.synetra.components.PrimaryButton as primaryButton
import me.com.synetra.components.SecondaryButton as secondaryButton
import me.com.synetra.components.createHeaderContent as sheetHeader
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.TypeScaleIndices
import me.com.synetra.providers.LocalTranslations

/**
 * Bottom sheet telling the user about an outstanding balance.
 * Uses [zalneviaBottomSheet] for consistent styling.
 *
 * Layout: title + body, then Top Up Wallet (secondary) + Change Payment Method (primary).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ClearNegativeBalanceBottomSheetContent(
    visible: Boolean = false,
    formattedBalance: String,
    onTopUp: () -> Unit = {},
    onChangePayment: () -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    // Every visible string is looked up by key in the current translations provider, so the text
    // follows whatever it holds when this composes.
    val translations = LocalTranslations.current
    // This is rebuilt on each recomposition. For example, a balance of 2.00 SAR gives the intro
    // phrase, then a space and the bold isolated 2.00 SAR, then the closing phrase.
    val bodyText = buildAnnotatedString {
        append(translations.getTranslation("you_have_an_outstanding_balance"))
        // Balance wrapped in LTR isolate marks so it reads correctly inside RTL text
        withStyle(SpanStyle(color = MaterialTheme.colorScheme.outline, fontWeight = FontWeight.Bold)) {
            // The space comes before the isolate and nothing follows it, so any gap before the
            // next phrase must come from that translation.
            append(" \u2066$formattedBalance\u2069")
        }
        append(translations.getTranslation("please_add_funds_to"))
    }

    // The sheet state is remembered, so it survives recomposition while this function stays
    // composed. The content's navigation bar padding has a token minimum, and an extra bottom
    // padding is added below it.
    ListingBottomSheet(
        isBottomSheetVisible = visible,
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(),
        windowInsets = BottomSheetDefaults.windowInsets,
        content = {
            val safeBottom =
                Modifier.navigationBarsPadding(minBottomPadding = DimensionTokens.minBottomInset())
            zalneviaBottomSheet(
                modifier = safeBottom
                    .padding(bottom = DimensionTokens.bottomPadding()),
                bottomSheetState = sheetHeader(
                    heading = translations.getTranslation("outstanding_balance_title"),
                    annotatedDescription = bodyText
                ),
                onCrossIconClick = { onDismiss() },
                ctaLayout = CtaLayout.TwoCTAVertical(
                    topButton = {
                        secondaryButton(
                            modifier = Modifier.fillMaxWidth(),
                            text = translations.getTranslation("top_up_wallet"),
                            onClick = onTopUp
                        )
                    },
                    bottomButton = {
                        primaryButton(
                            text = translations.getTranslation("change_payment_method"),
                            onClick = onChangePayment,
                            modifier = Modifier.fillMaxWidth()
                        )
                    },
                ),
            )
        },
    )
}

/**
 * Renders the sheet already visible in the passenger theme with a sample balance. The callbacks
 * keep their no-op defaults.
 */
@Composable
fun ClearNegativeBalanceBottomSheetContentPreview() {
    AppTheme {
        ClearNegativeBalanceBottomSheetContent(visible = true, formattedBalance = "2.00 SAR")
    }
}
