package me.com.bravono.v2.ui.ride.fragments

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import kotlinx.coroutines.launch
import me.com.synetra.components.CtaLayout
import me.com.synetra.components.bottomSheet
import me.com.synetra.components.createHeaderContent
import app.payment.ComponentIndices
import app.payment.LocalColorScheme

/**
 * Content of the bottom sheet created by [RideBookingFragment].
 * Dismissing hides the sheet first and calls [onDismiss] once hiding has finished.
 */
class BottomSheetContent(
    private val onDismiss: () -> Unit,
    private val heading: String,
    private val description: String,
    private val content: @Composable () -> Unit,
    private val ctaLayout: CtaLayout,
) {

    /**
     * Dismissing waits for the hide animation so the sheet slides away before onDismiss runs.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun composeContent() {
        // The scope is tied to this composition, and leaving it cancels a running hide.
        val coroutineScope = rememberCoroutineScope()
        val sheetState = rememberModalBottomSheetState()
        // invokeOnCompletion also fires on cancellation, so onDismiss still runs if the hide is
        // cut short.
        val hideAndDismiss: () -> Unit = {
            coroutineScope.launch {
                sheetState.hide()
            }.invokeOnCompletion {
                onDismiss()
            }
        }
        bottomSheet(
            modifier = Modifier.navigationBarsPadding(),
            headerContent = createHeaderContent(
                headerText = heading,
                iconRes = ComponentIndices.iconIndex(),
                closeIconRes = ComponentIndices.closeIconIndex(),
                containerColor = LocalColorScheme.current.background(),
                description = description,
            ),
            onDismiss = hideAndDismiss,
            content = content,
            ctaLayout = ctaLayout,
        )
    }
}
