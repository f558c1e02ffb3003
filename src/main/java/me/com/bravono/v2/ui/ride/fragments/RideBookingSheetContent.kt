/*
 * Draws the promo-code modal bottom sheet for a ride booking fragment in Compose. The composable
 * reads the promo view model's state, shows the sheet while that state's sheet flag is set, and
 * sends promo actions to the view model. A dismiss request and the close action both run the
 * fragment's init callback. Hiding is installed as the fragment's onCompleted: it animates the
 * sheet closed and then sets the flag to false through the view model, so later recompositions
 * keep the sheet hidden.
 */
package me.com.bravono.v2.ui.ride.fragments

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import me.com.bravono.v3.extensions.navigationBarsPaddingIfPreOreo
import me.com.bravono.v3.extensions.paddingBottomIfPreOreo
import me.com.bravono.v3.promo.ui.components.PromoCodeBottomSheetContent
import app.promo2.PromoAction
import app.promo2.PromoCodeState
import me.com.synetra.components.ListingBottomSheet
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.DimensionTokens

internal class RideBookingSheetContent(private val fragment: RideBookingFragment) {

    @Composable
    fun Content() {
        // Collecting the flow as state makes each new promo state recompose this content.
        val promoState: State<PromoCodeState> =
            fragment.promoViewModel.state.collectAsState()
        // With partial expansion skipped, the sheet opens fully, with no half-open stop.
        val sheetState: SheetState =
            rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val scope: CoroutineScope = rememberCoroutineScope()

        // Reassigned on every recomposition, so the callback uses this composition's scope and
        // sheet state.
        fragment.onCompleted = {
            launchHideSheet(scope, sheetState, fragment)
        }

        // Nothing is drawn while the fragment has no activity.
        if (fragment.activity != null) {
            ListingBottomSheet(
                isBottomSheetVisible = currentSheetState(promoState).promoBottomSheetState,
                onDismissRequest = { onDismissRequest(fragment) },
                modifier = Modifier.navigationBarsPaddingIfPreOreo(),
                sheetState = sheetState,
                shape = RoundedCornerShape(
                    topStart = DimensionTokens.sheetCornerRadius,
                    topEnd = DimensionTokens.sheetCornerRadius,
                ),
                containerColor = Color.White,
                contentColor = Color.White,
                windowInsets = BottomSheetDefaults.windowInsets,
            ) {
                AppTheme { RideBookingSheetBody(promoState) }
            }
        }
    }

    @Composable
    private fun RideBookingSheetBody(promoState: State<PromoCodeState>) = PromoCodeBottomSheetContent(
        modifier = Modifier.navigationBarsPadding().paddingBottomIfPreOreo(DimensionTokens.sheetBottomPadding),
        state = currentSheetState(promoState),
        onClose = { runDismissCallback(fragment) },
        onAction = fragment.promoViewModel::handleAction,
    )

    private fun runDismissCallback(fragment: RideBookingFragment) {
        fragment.initCallback?.invoke()
    }

    private fun currentSheetState(state: State<PromoCodeState>): PromoCodeState = state.value

    /**
     * Launched in the composition's scope, so leaving the composition cancels the hide before it
     * ends.
     */
    private fun launchHideSheet(
        scope: CoroutineScope,
        sheetState: SheetState,
        fragment: RideBookingFragment,
    ) = scope.launch { hideBottomSheet(sheetState) }.invokeOnCompletion {
        onHideSheetCompleted(fragment)
    }

    // Clears the sheet flag once the hide finishes, whether or not it failed.
    private fun onHideSheetCompleted(fragment: RideBookingFragment) {
        fragment.promoViewModel.handleAction(PromoAction.SetPromoBottomSheetState(false))
    }

    private fun onDismissRequest(fragment: RideBookingFragment) =
        fragment.initCallback?.invoke()
}
