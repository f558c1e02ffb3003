/*
 * Renders a selectable voucher card. A content column holds the title, description, an action
 * button and optional terms, and it is layered over a separately drawn background with a border
 * and two side circles. VoucherItem measures its content column after layout and passes that
 * height, never below 121.dp, into BorderColor, so the background grows with the content.
 * BorderColor measures its own width to place the right-hand circle. Selection only changes
 * colors; isSelected comes from the caller, and both the card tap and the button send
 * VoucherAction.Select with the same voucher through onAction.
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
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import voucher.Voucher
import voucher.VoucherAction
import me.com.synetra.components.PrimaryButton as Button
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalExtendedColors
import me.com.synetra.theme.common.SpacingTokens
import me.com.synetra.theme.common.SizeTokens
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as ThemeProvider

/**
 * Holds no selection state of its own: isSelected is read only to choose colors, and every tap
 * leaves through onAction.
 */
@Composable
fun VoucherItem(
    modifier: Modifier = Modifier,
    voucher: Voucher,
    onAction: (VoucherAction) -> Unit,
    isSelected: Boolean = false
) {
    // Converts pixel sizes reported by onGloballyPositioned into Dp for voucherContentHeight.
    val density = LocalDensity.current
    // Minimum height of the content column, never reassigned here. It is also the lower bound for
    // the background box height.
    val height by remember { mutableStateOf(121.dp) }
    val selectedBorderColor = MaterialTheme.colorScheme.A()
    val unselectedBorderColor = Color(0xFFD9D9D9)
    val unselectedBackgroundColor = Color(0xFFFAFAFB)
    // The selected background is the accent color at 5% alpha, so the selected card gets only a
    // light tint.
    val selectedBackgroundColor = LocalExtendedColors.current.accent.copy(alpha = 0.05f)

    // Keyed on isSelected, so the remembered color is rebuilt only when selection flips; a theme
    // change with an unchanged isSelected keeps the earlier value until then.
    val backgroundColor by remember(isSelected) {
        mutableStateOf (
            if (isSelected) selectedBackgroundColor
                else unselectedBackgroundColor)}


    // Border color (theme color for selected, light gray for unselected)
    val borderColor by remember(isSelected) {
        // Uses the same isSelected keying as backgroundColor, so both colors switch together.
        mutableStateOf(
            if (!isSelected) unselectedBorderColor
            else selectedBorderColor
        )
    }

    // Measured height of the voucher content, used to size the border background
    var voucherContentHeight by remember { mutableStateOf(0.dp) }


    // BorderColor has no root layout, so its three boxes become direct children of this Box beside
    // the Column. The clip to the rounded corner radius cuts off the parts of the side circles
    // that are offset past the card edges.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(SpacingTokens.cornerRadius))

    ) {
        // Before the first measurement voucherContentHeight is 0.dp, so coerceAtLeast gives a
        // 121.dp background at once. A measured 140.dp gives 140.dp, and a measured 100.dp still
        // gives 121.dp.
        BorderColor(
            modifier = Modifier,
            backgroundColor = backgroundColor,
            borderColor = borderColor,
            contentHeight = voucherContentHeight.coerceAtLeast(height)
        )

        // With zIndex 1 this Column ties with BorderColor's center box, and being placed later it
        // draws above it, while the circles at zIndex 2 draw over both.
        Column(
            modifier = Modifier
                .zIndex(1f)
                .fillMaxWidth()
                .heightIn(min = height)
                .onGloballyPositioned { coordinates ->
                    voucherContentHeight = with(density) { coordinates.size.height.toDp() }
                }
                .padding(SpacingTokens.s, SpacingTokens.xs)
                .clickable {
                    // Sends the same action as the button, so tapping either selects this voucher.
                    onAction(VoucherAction.Select(voucher))
                },
            verticalArrangement = Arrangement.b()
        ) {
            Row(
                verticalAlignment = Alignment.l()
            ) {
                // weight(1f) gives the text column only the width left after the button is
                // measured, and with maxLines = 1 a long title or description stays on one line
                // instead of pushing the button aside.
                Column (
                    modifier = Modifier.weight(1f)
                ) {
                    ZalneviaText(
                        text = voucher.title,
                        style =  MaterialTheme.typography.i().copy(
                            color = LocalExtendedColors.current.textPrimary,
                        ),
                        modifier = Modifier.padding(end = SpacingTokens.xs),
                        overflow = TextOverflow.b(),
                        maxLines = 1
                    )
                    ZalneviaText(
                        text = voucher.description,
                        style =  MaterialTheme.typography.b().copy(
                            color = LocalExtendedColors.current.textSecondary,
                        ),
                        modifier = Modifier.padding(end = SpacingTokens.xs),
                        overflow = TextOverflow.b(),
                        maxLines = 1
                    )
                }

                // defaultMinSize keeps the button at least SizeTokens.minButtonHeight tall even
                // when its text is short.
                Button(
                    text = voucher.primaryButtonText,
                    onClick = { onAction(VoucherAction.Select(voucher)) },
                    modifier = Modifier
                        .defaultMinSize(minHeight = SizeTokens.minButtonHeight),
                )



            }

            // The spacer and terms appear only for a non-empty termsAndConditions. Without them
            // the card falls back toward the 121.dp minimum, as in the third preview.
            if(voucher.termsAndConditions.isNotEmpty())
            {
                Spacer(modifier = Modifier.height(SpacingTokens.xs))
                // A fixed 14sp line height and maxLines = 2 cap the terms at two lines.
                ZalneviaText(
                    text = voucher.termsAndConditions,
                    modifier = Modifier,
                    lineHeight = TextUnit(14f, TextUnitType.Sp),
                    style =  MaterialTheme.typography.c().copy(
                        color = MaterialTheme.colorScheme.i(),
                    ),
                    maxLines = 2
                )
            }

        }



    }
}

/**
 * Emits three sibling boxes with no wrapping layout, so they are placed by the caller's container
 * and their zIndex values rank against the caller's other children. width starts at 0.dp, so on
 * the first pass the right circle sits at -12.dp over the left one until the center box reports
 * its width.
 */
@Composable
fun BorderColor(modifier: Modifier = Modifier,
                backgroundColor: Color = LocalExtendedColors.current.background,
                borderColor: Color = LocalExtendedColors.current.border,
                contentHeight: Dp
) {
    val density = LocalDensity.current
    var width by remember { mutableStateOf(0.dp) }

    // Left side of separator

    Box(
        Modifier
            .zIndex(2f)
            .size( SizeTokens.circleSize)
            .offset( x = ( -12).dp, y = (contentHeight - SizeTokens.circleSize) / 2)
            .background(LocalExtendedColors.current.background, CircleShape)
            .border(SpacingTokens.borderWidth, borderColor, RoundedCornerShape(SpacingTokens.cornerRadius))

    )

    // Right side of separator

    Box(
        Modifier
            .zIndex(2f)
            .size( SizeTokens.circleSize)
            .offset( x = width - 12.dp, y = (contentHeight - SizeTokens.circleSize) / 2)
            .background(LocalExtendedColors.current.background, CircleShape)
            .border(SpacingTokens.borderWidth, borderColor, RoundedCornerShape(SpacingTokens.cornerRadius))

    )


    // Center section with background color
    Box(
        modifier = modifier
            .zIndex(1f)
            .fillMaxWidth()
            .onGloballyPositioned { coordinates ->
                width = with(density) { coordinates.size.width.toDp() }
            }
            .height(contentHeight)
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(SpacingTokens.cornerRadius)
            )
            .border(SpacingTokens.borderWidth, borderColor, RoundedCornerShape(SpacingTokens.cornerRadius))
    )



}


/**
 * Shows an unselected card, a selected card, and a selected card with empty terms, which skips the
 * terms block.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewVoucherItem() {
    ThemeProvider {
        Column (
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.s)
        ){
            VoucherItem(
            voucher = Voucher(
                title = "Discount Voucher RM15 for Tracker Plus",
                description = "Get discount RM15 when do grab bike charging with tracker plus voucher.",
                expirationDate = 1743228944977,
                primaryButtonText = "Apply",
                secondaryButtonText = "Learn more",
                onPrimaryClick = {},
                onSecondaryClick = {},
                termsAndConditions = "Terms and Conditions Apply"
            ),
            onAction = {}
        )

            VoucherItem(
                isSelected = true,
                voucher = Voucher(
                    title = "Discount Voucher RM15 for Tracker Plus",
                    description = "Get discount RM15 when do grab bike charging with tracker plus voucher.",
                    expirationDate = 1743228944977,
                    primaryButtonText = "Apply",
                    secondaryButtonText = "Learn more",
                    onPrimaryClick = {},
                    onSecondaryClick = {},
                    termsAndConditions = "Terms and Conditions Apply"
                ),
                onAction = {}
            )

            VoucherItem(
                isSelected = true,
                voucher = Voucher(
                    title = "Discount Voucher RM15 for Tracker Plus",
                    description = "Get discount RM15 when do grab bike charging with tracker plus voucher.",
                    expirationDate = 1743228944977,
                    primaryButtonText = "Apply",
                    secondaryButtonText = "Learn more",
                    onPrimaryClick = {},
                    onSecondaryClick = {},
                    termsAndConditions = ""
                ),
                onAction = {}
            )
        }
    }
}
