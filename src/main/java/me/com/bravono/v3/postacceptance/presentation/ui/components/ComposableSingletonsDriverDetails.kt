/*
 * Holds five fixed composable lambdas that draw the driver-details UI from a default
 * DriverDetailsState with empty callbacks, so each can be invoked without any real data or
 * handlers. The first three call DriverDetails and differ only in the trip-started flag and in
 * passing a bare Modifier. The fourth draws the bottom bar on the themed background, and the fifth
 * shows CarColor. Both read LocalExtendedColors.current, so they need a composition that provides
 * that local.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.com.bravono.v3.postacceptance.data.models.DriverDetailsState
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalExtendedColors

internal object ComposableSingletonsDriverDetails {
    val lambda1: @Composable () -> Unit =
        {
            DriverDetails(
                state = DriverDetailsState(),
                onCallDriver = {},
                onMessageDriver = {},
                onCancelBooking = {},
                onAddOns = {},
            )
        }

    /**
     * This is the only variant that sets isTripStarted to true; all other state fields keep their
     * DriverDetailsState defaults.
     */
    val lambda2: @Composable () -> Unit =
        {
            DriverDetails(
                state = DriverDetailsState(isTripStarted = true),
                onCallDriver = {},
                onMessageDriver = {},
                onCancelBooking = {},
                onAddOns = {},
            )
        }

    val lambda3: @Composable () -> Unit =
        {
            DriverDetails(
                modifier = Modifier,
                state = DriverDetailsState(),
                onCallDriver = {},
                onMessageDriver = {},
                onCancelBooking = {},
                onAddOns = {},
            )
        }

    /**
     * No onAddOns is passed here, because this bar takes only the call, message and cancel
     * callbacks.
     */
    val lambda4: @Composable () -> Unit =
        {
            PublicDriverDetailsBottomBar(
                modifier = Modifier.background(LocalExtendedColors.current.background),
                state = DriverDetailsState(),
                onCallDriver = {},
                onMessageDriver = {},
                onCancelBooking = {},
            )
        }

    val lambda5: @Composable () -> Unit =
        {
            CarColor(
                carColor = LocalExtendedColors.current.carColor,
            )
        }
}
