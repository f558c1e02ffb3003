package me.com.bravono.v2.ui.ride.activities

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import me.com.bravono.v3.extensions.navigationBarsPaddingIfPreOreo
import me.com.synetra.components.ListingBottomSheet

/** Shows the listing bottom sheet that asks the user to enable location. */
internal class SheetLambda(
    private val showState: State<Boolean>,
    private val onDismiss: () -> Unit,
    private val sheetState: SheetState,
    private val activity: RideRequestFlowActivity
) : (Composer, Int) -> Unit {
    /**
     * Entry point that receives the changed-bits mask.
     */
    override fun invoke(composer: Composer, i: Int) {
        SheetContent(composer, i)
    }

    @Composable
    fun SheetContent(composer: Composer, i: Int) {
        // With the two low bits equal to 2, nothing changed, so the content is skipped when the
        // composer allows it.
        if ((i and 3 == 2) && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-2078275789, i, -1, "me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity.showEnableLocationSheet.<anonymous>.<anonymous>.<anonymous> (RideRequestFlowActivity.kt:3490)")
            }
            // Reading showState during composition makes this content recompose whenever
            // visibility changes.
            val booleanValue = showState.value
            val navigationBarsPaddingIfPreOreo = Modifier.navigationBarsPaddingIfPreOreo()
            // Uses the default window insets for bottom sheets, read through the current composer.
            val windowInsets = BottomSheetDefaults.INSTANCE.getWindowInsets(composer, 6)
            // The content key -1176099688 matches the trace key in EnableLocationSheetItem. The
            // trailing integers describe this exact argument list and must follow any change to
            // it.
            ListingBottomSheet(
                booleanValue,
                onDismiss,
                navigationBarsPaddingIfPreOreo,
                sheetState,
                null,
                0L,
                0L,
                0.0f,
                0L,
                windowInsets,
                false,
                rememberComposableLambda(-1176099688, true, EnableLocationSheetItem(activity, onDismiss), composer, 54),
                composer,
                0,
                48,
                1520,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
