/*
 * Builds the body of the enable-location sheet from two translated strings, an icon and one button
 * drawn by LocationButtonItem. The cross icon runs the onDismiss this item was built with. The
 * button instead calls the activity's openSetting, so closing the sheet and acting on it take
 * separate paths.
 */
package me.com.bravono.v2.ui.ride.activities

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.com.bravono.R
import me.com.bravono.v3.extensions.navigationBarsPadding
import me.com.bravono.v3.extensions.paddingBottomIfPreOreo
import me.com.synetra.components.CtaLayout
import me.com.synetra.components.ZalneviaBottomSheet
import me.com.synetra.components.createHeaderContent
import me.com.synetra.theme.common.DimensionTokens

/** Content of the enable-location sheet: header plus a single call to action. */
internal class EnableLocationSheetItem(
    private val activity: RideRequestFlowActivity,
    private val onDismiss: () -> Unit
) {
    @Composable
    fun EnableLocationSheetContent() {
        // The same sheetPadding token is applied for both the navigation-bar padding and the
        // pre-Oreo bottom padding.
        val modifier = Modifier
            .navigationBarsPadding(DimensionTokens.sheetPadding)
            .paddingBottomIfPreOreo(DimensionTokens.sheetPadding)
        // Both texts are looked up by key through the activity's translationManager each time this
        // content composes.
        val string = activity.translationManager.getTranslation("enable_current_location")

        val string2 = activity.translationManager.getTranslation("enable_location_description")

        val createHeaderContent = createHeaderContent(
            bottomSheetIcon = R.drawable.ic_high_accuracy,
            heading = string,
            description = string2,
        )
        // onDismiss is the same callback the outer sheet receives, so every dismiss path runs one
        // handler.
        ZalneviaBottomSheet(
            modifier = modifier,
            bottomSheetState = createHeaderContent,
            onCrossIconClick = onDismiss,
            ctaLayout = CtaLayout.OneCTA { buttonModifier ->
                LocationButtonItem(activity).LocationButtonContent(buttonModifier)
            },
        )
    }
}
