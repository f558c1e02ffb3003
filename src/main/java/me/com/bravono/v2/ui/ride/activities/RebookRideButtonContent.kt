/*
 * Draws a primary action button whose click runs a RebookRideAction for the given activity, which
 * reads that activity's ride history only when clicked.
 */
package me.com.bravono.v2.ui.ride.activities

import androidx.compose.runtime.Composable

import me.com.synetra.components.ActionButton
import me.com.synetra.theme.common.ButtonTypes
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalExtendedColors
import me.com.synetra.theme.common.appTypography

@Composable
internal fun RebookRideButtonContent(
    text: String,
    activity: RideDetailsActivity,
) {
    val buttonType = ButtonTypes.primary
    // Label uses shared button typography, recoloured from the extended scheme current at
    // composition.
    ActionButton(
        text = text,
        onClick = RebookRideAction(activity),
        buttonType = buttonType,
        textStyle =
        appTypography.buttonLabel.copy(
            color =
            LocalExtendedColors.current.onPrimaryText,
        ),
    )
}
