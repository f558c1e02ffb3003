/*
 * Shows a modal bottom sheet telling the user a ride could not be scheduled, with translated
 * heading and description and one full-width button to change the time. The caller controls
 * visibility through visible. Swipe or outside dismissal and the cross icon both go through one
 * hide step that animates the sheet down before calling onDismiss. The change-time button calls
 * onChangeTime directly and does not hide the sheet itself.
 */
package me.com.bravono.v3.landmark.presentation.ui.screens

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import kotlinx.coroutines.launch
import me.com.synetra.components.ListingBottomSheet
import me.com.synetra.components.CtaLayout
import me.com.synetra.components.ZalneviaBottomSheet
import me.com.synetra.components.createHeaderContent
import me.com.synetra.components.PrimaryButton as primaryButton
import me.com.synetra.theme.common.ComponentIndices
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.providers.LocalTranslations as LocalTranslationManager

/**
 * OptIn is required because the Material 3 modal sheet state API is marked experimental. With all
 * defaults, the sheet is passed as not visible and its callbacks do nothing.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScheduleRideErrorBottomSheet(
    visible: Boolean = false,
    onChangeTime: () -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    // The scope is tied to this composable, so a hide animation launched in it is cancelled when
    // the sheet leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // The hide lambda and the sheet share this remembered state, so hide() animates the same sheet
    // that is shown.
    val sheetState = rememberModalBottomSheetState()

    // Hides the sheet first and notifies the caller once hiding has finished.
    val hideBottomSheet: () -> Unit = {
        coroutineScope.launch { sheetState.hide() }.invokeOnCompletion { onDismiss() }
    }

    // invokeOnCompletion also fires when the hide job is cancelled or fails, so onDismiss still
    // runs if the scope is cancelled mid-animation.
    ListingBottomSheet(
        isBottomSheetVisible = visible,
        onDismissRequest = hideBottomSheet,
        sheetState = sheetState,
        windowInsets = BottomSheetDefaults.windowInsets,
    ) {
        // navigationBarsPadding keeps the content above the system navigation bar. Heading and
        // description are looked up by key from the current translations provider.
        ZalneviaBottomSheet(
            modifier = Modifier.navigationBarsPadding(),
            bottomSheetState = createHeaderContent(
                heading = LocalTranslationManager.current.getString("unable_to_schedule_your_ride"),
                description = LocalTranslationManager.current.getString("unable_to_schedule_your_ride_description_2")
            ),
            onCrossIconClick = hideBottomSheet,
            ctaLayout = CtaLayout.OneCTA {
                // Tapping here leaves the sheet open. Closing it after a time change depends on
                // the caller switching visible off.
                primaryButton(
                    text = LocalTranslationManager.current.getString("change_time"),
                    onClick = onChangeTime,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        )
    }
}
