/*
 * Draws a rounded, padded box holding a translated "belnefen_balance" label beside a smaller
 * rounded chip that shows the caller's text. Colors come from LocalColorScheme and spacing from
 * DimensionTokens and SizeTokens, all resolved at composition. The preview function renders the
 * view inside AppTheme with sample text.
 */
package me.com.bravono.v3.rewards.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDirection

import me.com.synetra.components.ZalneviaText

import me.com.synetra.providers.LocalTranslations
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.SizeTokens

import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

@Composable
fun BelnefenBalanceView(text: String) {
    // The label text comes from whatever translations provider encloses this composable in the
    // composition.
    val translationManager = LocalTranslations.current
    // Background is applied before padding, so the rounded color also fills the padded area;
    // swapping the order would leave the padding uncolored.
    Box(
        modifier = Modifier
            .background(LocalColorScheme.current.background, RoundedCornerShape(SizeTokens.spacingXLarge))
            .padding(DimensionTokens.spacing),
        contentAlignment = Alignment.Center
    ) {
        // spacedBy puts rowSpacing between the label and the chip, and CenterVertically lines them
        // up although the two text styles differ.
        Row(
            horizontalArrangement = Arrangement.spacedBy(DimensionTokens.rowSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The start padding adds rowSpacing to the outer box padding on the label's leading
            // side.
            ZalneviaText(
                text = translationManager.translate("belnefen_balance"),
                modifier = Modifier.padding(start = DimensionTokens.rowSpacing),
                style = MaterialTheme.typography.titleMedium.copy(
                    color = LocalColorScheme.current.textPrimary
                )
            )
            // The chip also applies background before padding, so cardBackground covers
            // cardPaddingAll around the value.
            Box(
                modifier = Modifier
                    .background(
                        LocalColorScheme.current.cardBackground,
                        RoundedCornerShape(SizeTokens.spacingXLarge)
                    )
                    .padding(DimensionTokens.cardPaddingAll),
                contentAlignment = Alignment.Center
            ) {
                // Ltr makes the value text lay out left to right whatever the surrounding layout
                // direction is.
                ZalneviaText(
                    text = text,
                    modifier = Modifier.padding(horizontal = DimensionTokens.textHorizontalPadding),
                    style = MaterialTheme.typography.labelMedium.copy(
                        color = LocalColorScheme.current.textPrimary,
                        textDirection = TextDirection.Ltr
                    )
                )
            }
        }
    }
}

/**
 * Wraps the view in AppTheme and passes "100" as the sample value.
 */
@Composable
fun BelnefenBalanceViewPreview() {
    AppTheme {
        BelnefenBalanceView(text = "100")
    }
}
