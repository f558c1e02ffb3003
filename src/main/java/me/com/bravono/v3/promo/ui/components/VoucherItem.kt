/*
 * Renders a promo voucher card with a title, a description, a voucher-code button and an optional
 * error line, drawn over a bordered background with notches. VoucherItem puts the content Column
 * and the background from BorderColor in one clipped Box. The Column reports its measured height
 * into state, which is passed back as the background's height, so the background catches up with
 * the content one layout pass later. BorderColor measures its own width in the same way to place
 * the right notch. A tap on the card content and a tap on the code button both send
 * PromoAction.OnVoucherClicked to onAction, and selection only changes the colours.
 */
package me.com.bravono.v3.promo.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.components.ZalneviaText as AppText
import me.com.synetra.components.SecondaryButton as secondaryButton
import app.promo2.PromoAction
import app.promo2.VoucherUiItem
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalAppColors

/**
 * isSelected switches between a tinted primary background with a primary border and fixed grey
 * colours. The caller owns the selection and must pass it in, because a click only reports the
 * voucher.
 */
@Composable
fun VoucherItem(
    modifier: Modifier = Modifier,
    voucher: VoucherUiItem,
    onAction: (PromoAction) -> Unit,
    isSelected: Boolean = false,
) {
    val density = LocalDensity.current
    // This is held in state but never reassigned, so it acts as a fixed 131dp floor for both the
    // content Column and the background.
    val minHeight by remember { mutableStateOf(131.dp) }
    val selectedBorderColor = MaterialTheme.colorScheme.primary
    val unselectedBorderColor = Color(0xFFD9D9D9)
    val unselectedBackgroundColor = Color(0xFFFAFAFB)
    val selectedBackgroundColor = LocalAppColors.current.primary.copy(alpha = 0.05f)
    // Keyed on isSelected, so both colour states are rebuilt whenever the selection flips, and the
    // same pair is reused between flips.
    val (backgroundColorState, borderColorState) =
        remember(isSelected) {
            mutableStateOf(if (isSelected) selectedBackgroundColor else unselectedBackgroundColor) to
                mutableStateOf(if (!isSelected) unselectedBorderColor else selectedBorderColor)
        }
    // Height of the content column, used to size the card background behind it
    var measuredHeight by remember { mutableStateOf(0.dp) }

    // Clipping the Box to rounded corners also trims the notch circles where they reach past its
    // left and right edges, so only their inner parts stay visible.
    Box(modifier = modifier.clip(RoundedCornerShape(DimensionTokens.cornerRadius))) {
        BorderColor(
            modifier = Modifier,
            backgroundColor = backgroundColorState.value,
            borderColor = borderColorState.value,
            height = measuredHeight.value.coerceAtLeast(minHeight.value).dp,
        )
        // The Column is declared after the background and has the same zIndex, so it draws above
        // it, while the notches at zIndex 2 draw above both.
        Column(
            modifier =
                Modifier
                    .zIndex(1f)
                    .fillMaxWidth()
                    .heightIn(min = minHeight)
                    .onSizeChanged {
                        // The heightIn modifier comes before onSizeChanged, so this reports the
                        // content height, at least 131dp unless the parent constrains it.
                        measuredHeight = with(density) { it.height.toDp() }
                    }.padding(
                        horizontal = DimensionTokens.contentHorizontalPadding,
                        vertical = DimensionTokens.spacingSmall,
                    ).clickable {
                        // The clickable comes after padding in the chain, so taps on the padded
                        // band around the content are ignored, even though the height reported by
                        // onSizeChanged includes that padding.
                        onAction(
                            PromoAction.OnVoucherClicked(
                                voucher,
                            ),
                        )
                    },
            verticalArrangement = Arrangement.Center,
        ) {
            VoucherMainRow(
                voucher = voucher,
                onAction = onAction,
            )
            // Sits below the main row; for an empty error nothing is added, not even the spacer.
            VoucherError(voucher.error)
        }
    }
}

/**
 * Card background with a circular notch cut into its left and right edges.
 */
@Composable
fun BorderColor(
    modifier: Modifier = Modifier,
    backgroundColor: Color = LocalAppColors.current.surface,
    borderColor: Color = LocalAppColors.current.border,
    height: Dp,
) {
    val density = LocalDensity.current
    // boxWidth starts at 0dp, so on the first frame the right notch is offset to -12dp, on top of
    // the left one, until the background Box reports its width.
    var boxWidth by remember { mutableStateOf(0.dp) }
    // Notches sit 12dp outside each side edge and are filled with the surface color so they look
    // like cut-outs. The y offset centres each notch on the card's height; for 131dp and a 24dp
    // notch the notch top sits at 53.5dp.
    Box(
        modifier =
            Modifier
                .zIndex(2f)
                .size(ComponentDimensionTokens.notchSize)
                .offset(x = (-12).dp, y = (height - ComponentDimensionTokens.notchSize) / 2)
                .background(LocalAppColors.current.surface, CircleShape)
                .border(
                    width = DimensionTokens.borderWidth,
                    color = borderColor,
                    shape = RoundedCornerShape(DimensionTokens.cornerRadius),
                ),
    )
    // Mirrors the left notch: its x is the measured card width minus 12dp, so its left edge sits
    // 12dp inside the right edge, just as the left notch starts 12dp outside the left edge.
    Box(
        modifier =
            Modifier
                .zIndex(2f)
                .size(ComponentDimensionTokens.notchSize)
                .offset(x = boxWidth - 12.dp, y = (height - ComponentDimensionTokens.notchSize) / 2)
                .background(LocalAppColors.current.surface, CircleShape)
                .border(
                    width = DimensionTokens.borderWidth,
                    color = borderColor,
                    shape = RoundedCornerShape(DimensionTokens.cornerRadius),
                ),
    )
    // Only this Box takes the caller's modifier; it fills the width at the given height, and the
    // width it reports drives the right notch.
    Box(
        modifier =
            modifier
                .zIndex(1f)
                .fillMaxWidth()
                .onSizeChanged {
                    boxWidth = with(density) { it.width.toDp() }
                }.height(height)
                .background(backgroundColor, RoundedCornerShape(DimensionTokens.cornerRadius))
                .border(
                    width = DimensionTokens.borderWidth,
                    color = borderColor,
                    shape = RoundedCornerShape(DimensionTokens.cornerRadius),
                ),
    )
}

@Composable
private fun VoucherTitle(text: String) {
    // Blank titles, whether empty or whitespace, emit nothing; longer titles are cut to one line
    // with an ellipsis.
    if (text.isNotBlank()) {
        AppText(
            text,
            modifier = Modifier.padding(end = DimensionTokens.spacingSmall),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.headlineSmall.copy(color = LocalAppColors.current.textPrimary),
        )
    }
}

@Composable
private fun VoucherDescription(text: String) {
    // Uses the same blank check as the title but allows up to three lines before the ellipsis.
    if (text.isNotBlank()) {
        AppText(
            text = text,
            modifier = Modifier.padding(end = DimensionTokens.spacingSmall),
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = MaterialTheme.typography.bodyMedium.copy(color = LocalAppColors.current.textSecondary),
        )
    }
}

@Composable
private fun VoucherError(text: String) {
    // Checks isNotEmpty rather than isNotBlank, so a whitespace-only error still adds the spacer
    // and a text line. The text is limited to two lines in the theme's error colour.
    if (text.isNotEmpty()) {
        Spacer(Modifier.height(DimensionTokens.spacingSmall))
        AppText(
            text = text,
            lineHeight = 14.sp,
            maxLines = 2,
            style = MaterialTheme.typography.bodySmall.copy(color = MaterialTheme.colorScheme.error),
        )
    }
}

@Composable
private fun VoucherMainRow(
    voucher: VoucherUiItem,
    onAction: (PromoAction) -> Unit,
) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // weight(1f) gives the text column whatever width the code button leaves, so long text
        // ellipsizes instead of pushing the button out of the row.
        Column(
            modifier =
                Modifier
                    .weight(1f),
        ) {
            VoucherTitle(voucher.title)
            VoucherDescription(voucher.description)
        }
        // Shows the voucher code and sends the same OnVoucherClicked action as tapping the card,
        // so onAction cannot tell the two taps apart.
        secondaryButton(
            modifier =
                Modifier
                    .widthIn(
                        max = ComponentDimensionTokens.buttonHeight,
                    ),
            text = voucher.voucherCode,
            onClick = {
                onAction(
                    PromoAction.OnVoucherClicked(
                        voucher,
                    ),
                )
            },
        )
    }
}

@Composable
@Preview
private fun PreviewVoucherItem() {
    AppTheme {
        // Uses an empty error and the default unselected state, so the preview shows the grey card
        // without an error line.
        VoucherItem(
            voucher =
                VoucherUiItem(
                    title = "Weekend ride discount",
                    description = "Save on your next trip",
                    voucherCode = "RIDE20",
                    error = "",
                ),
            onAction = {},
        )
    }
}
