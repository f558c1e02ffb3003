/*
 * Bundles a sheet's heading, description, body and optional call-to-action layout, and offers two
 * composable renderings of them. composeContent draws a headed sheet whose close icon animates a
 * hide before calling onDismiss. SheetContent draws a listing sheet whose visibility follows the
 * optional State and which calls onDismiss directly on a dismiss request. The internal constructor
 * leaves heading and description empty and the CTA null; only composeContent reads those three.
 */
package me.com.bravono.v2.ui.ride.fragments

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import kotlinx.coroutines.launch
import me.com.synetra.components.CtaLayout
import me.com.synetra.components.ListingBottomSheet
import me.com.synetra.components.ZalneviaBottomSheet
import me.com.synetra.components.createHeaderContent
import me.com.synetra.theme.common.ComponentIndices
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

/**
 * Content of the bottom sheet created by [RideBookingFragment].
 * Dismissing hides the sheet first and calls [onDismiss] once hiding has finished.
 */
@OptIn(ExperimentalMaterial3Api::class)
class BottomSheetContent(
    private val onDismiss: () -> Unit,
    private val heading: String,
    private val description: String,
    private val content: @Composable () -> Unit,
    private val ctaLayout: CtaLayout?,
    private val visible: State<Boolean>? = null,
    private val sheetState: SheetState? = null,
) {

    /**
     * Listing form, shown with [SheetContent].
     * A null visibility state, or one holding false, keeps the sheet hidden.
     */
    internal constructor(
        visible: State<Boolean>?,
        onDismiss: () -> Unit,
        sheetState: SheetState,
        content: @Composable () -> Unit,
    ) : this(onDismiss, "", "", content, null, visible, sheetState)

    /**
     * Builds the header from heading and description with fixed icons and the theme background
     * colour, and routes the cross icon through hideAndDismiss instead of calling onDismiss at
     * once.
     */
    @Composable
    fun composeContent() {
        val coroutineScope = rememberCoroutineScope()
        // Remembered across recompositions of this composable; hideAndDismiss animates this state.
        val sheetState = rememberModalBottomSheetState()
        val hideAndDismiss: () -> Unit = {
            coroutineScope.launch {
                sheetState.hide()
            }.invokeOnCompletion {
                // Registered through invokeOnCompletion, so onDismiss runs only after the hide
                // coroutine has ended, and it still runs if that coroutine is cancelled before the
                // animation finishes.
                onDismiss()
            }
        }
        // navigationBarsPadding insets the sheet by the navigation bar height, so the sheet does
        // not sit behind the system bar.
        ZalneviaBottomSheet(
            modifier = Modifier.navigationBarsPadding(),
            bottomSheetState = createHeaderContent(
                heading = heading,
                bottomSheetIcon = ComponentIndices.icon(),
                crossIcon = ComponentIndices.closeIcon(),
                bottomSheetIconBackgroundColor = LocalColorScheme.current.background(),
                description = description,
            ),
            onCrossIconClick = hideAndDismiss,
            content = content,
            ctaLayout = ctaLayout,
        )
    }

    @Composable
    fun SheetContent() {
        // Reading visible.value here makes this recompose whenever that State changes. When no
        // sheetState was passed in, a fresh one is remembered for this composition.
        ListingBottomSheet(
            isBottomSheetVisible = visible?.value == true,
            onDismissRequest = onDismiss,
            sheetState = sheetState ?: rememberModalBottomSheetState(),
            windowInsets = BottomSheetDefaults.windowInsets,
        ) {
            content()
        }
    }
}
