/*
 * Shows a modal bottom sheet warning that an outstanding balance will be included. It has a
 * translated heading, a description that highlights the amount, and a single OK button. The caller
 * owns visibility through isVisible. The sheet's dismiss request, the cross icon and the button
 * all call the same onDismiss. Text comes from LocalTranslations by key rather than from Android
 * string resources.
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
import androidx.compose.ui.tooling.preview.Preview
import me.com.bravono.v3.extensions.navigationBarsPadding
import me.com.synetra.components.CtaLayout
import me.com.synetra.components.createHeaderContent
import me.com.synetra.components.ZalneviaBottomSheet
import me.com.synetra.components.ListingBottomSheet
import me.com.synetra.components.SecondaryButton as secondaryButton
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.TypeScaleIndices
import me.com.synetra.providers.LocalTranslations

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NegativeBalanceAlertBottomSheetContent(
    isVisible: Boolean = false,
    formattedBalance: String,
    onDismiss: () -> Unit = { },
) {
    // Each piece of text is looked up by key in the translations provided to the current
    // composition.
    val translations = LocalTranslations.current
    // The description is built as lead-in text, then the styled amount, then trailing text. For
    // example, a balance of "€5.00" gives the lead-in, then " €5.00 " in bold outline color, then
    // the trailing text.
    val descriptionText = buildAnnotatedString {
        append(translations.getString("the_outstanding_balance"))
        withStyle(
            style = SpanStyle(
                color = MaterialTheme.colorScheme.outline,
                fontWeight = FontWeight.Bold
            )
        ) {
            // U+2066 and U+2069 are the Unicode left-to-right isolate and pop directional isolate
            // marks. They keep the amount's digits and currency sign in their own order inside
            // right-to-left sentences. The spaces outside the marks separate the amount from the
            // translated words.
            append(" \u2066${formattedBalance}\u2069 ")
        }
        append(translations.getString("will_be_included"))
    }
    val insets = BottomSheetDefaults.windowInsets
    // The sheet state is remembered across recompositions. skipPartiallyExpanded = false lets the
    // sheet rest half open before it expands fully.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = false
    )

    // isVisible is passed straight through and this function keeps no visibility state of its own.
    // Hiding the sheet after onDismiss therefore depends on the caller updating that flag.
    ListingBottomSheet(
        isBottomSheetVisible = isVisible,
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        windowInsets = insets,
        content = {
            ZalneviaBottomSheet(
                modifier = Modifier
                    .navigationBarsPadding(DimensionTokens.StartPadding)
                    .padding(bottom = DimensionTokens.BottomPadding),
                bottomSheetState = createHeaderContent(
                    bottomSheetIcon = TypeScaleIndices.icon,
                    bottomSheetIconBackgroundColor = LocalColorScheme.current.iconBackground,
                    heading = translations.getString("outstanding_balance_title"),
                    annotatedDescription = descriptionText,
                ),
                onCrossIconClick = onDismiss,
                ctaLayout = CtaLayout.OneCTA(
                    primaryButton = {
                        secondaryButton(
                            modifier = Modifier.fillMaxWidth(),
                            text = translations.getString("ok"),
                            onClick = onDismiss,
                        )
                    }
                )
            )
        }
    )
}

@Preview
@Composable
fun NegativeBalanceAlertBottomSheetContentPreview() {
    AppTheme {
        // Only the required balance is supplied, so isVisible and onDismiss stay at their defaults
        // of false and a no-op.
        NegativeBalanceAlertBottomSheetContent(formattedBalance = "")
    }
}
