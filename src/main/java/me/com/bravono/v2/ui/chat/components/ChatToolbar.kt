/*
 * Draws a full-width chat header row: a back button, the driver's name when it is non-null, and a
 * call button. Taps are forwarded to the caller's onBackClicked and onCallClick, and the row keeps
 * no state of its own. The caller's modifier is chained after the theme background and padding, so
 * it acts inside that padding rather than replacing it.
 */
package me.com.bravono.v2.ui.chat.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

import me.com.bravono.R
import me.com.bravono.v2.common.model.Ride.RideDriver
import me.com.synetra.components.CircleButton
import me.com.synetra.components.ZalneviaText

import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

import me.com.synetra.theme.common.AppTypography
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

@Composable
fun ChatToolbar(
    onCallClick: () -> Unit,
    onBackClicked: () -> Unit,
    driver: RideDriver,
    modifier: Modifier = Modifier,
) {
    // SpaceBetween pins the two buttons to the ends; when a name is present it sits between them,
    // centred only if both buttons measure the same width.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalColorScheme.current.background)
            .padding(
                start = DimensionTokens.horizontalPadding,
                top = DimensionTokens.verticalPadding,
                end = DimensionTokens.horizontalPadding,
                bottom = DimensionTokens.verticalPadding,
            )
            .then(modifier),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        CircleButton(
            modifier = Modifier
                .padding(DimensionTokens.smallPadding),
            icon = R.drawable.ic_back,
            buttonSize = ComponentDimensionTokens.circleButtonSize,
            iconSize = ComponentDimensionTokens.circleButtonPadding,
            onClick = { onBackClicked() },
        )
        // A null name emits no text at all; an empty string still emits an empty ZalneviaText.
        driver
            .name
            .takeIf { it != null }
            ?.let {
                ZalneviaText(
                    text = it,
                    style = AppTypography.bodyLarge,
                )
            }
        // This button gets the same size tokens and padding as the back button, so only the icon
        // and the white background set it apart.
        CircleButton(
            modifier = Modifier
                .padding(DimensionTokens.smallPadding),
            icon = R.drawable.ic_phone_dark,
            buttonSize = ComponentDimensionTokens.circleButtonSize,
            iconSize = ComponentDimensionTokens.circleButtonPadding,
            backgroundColor = Color.White,
            onClick = { onCallClick() },
        )
    }
}

@Preview(showBackground = true)
@Composable
fun ChatToolbarPreview() {
    AppTheme {
        // The theme wrapper supplies LocalColorScheme, which the row reads for its background; the
        // sample driver has a non-null name, so the text is shown.
        ChatToolbar(
            onCallClick = {},
            onBackClicked = {},
            driver = RideDriver(name = "test"),
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
