package me.com.bravono.v2.ui.ride.activities

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import content.LazyItemContent
import me.com.bravono.R
import me.com.bravono.v3.extensions.navigationBarsPadding
import me.com.bravono.v3.extensions.paddingBottomIfPreOreo
import me.com.synetra.components.CtaLayout
import me.com.synetra.components.HeaderContent
import me.com.synetra.components.createHeaderContent
import me.com.synetra.components.zalneviaBottomSheet
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.IconTokens

/** Content of the enable-location sheet: header plus a single call to action. */
internal class EnableLocationSheetItem(
    private val activity: RideRequestFlowActivity,
    private val onDismiss: () -> Unit
) : LazyItemContent {
    /**
     * Same untyped entry point as the button item; the first argument is the sheet scope.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        EnableLocationSheetContent(p1 as ColumnScope, p2 as Composer, (p3 as Number).toInt())
        return Unit
    }

    @Composable
    fun EnableLocationSheetContent(
        listingBottomSheet: ColumnScope,
        composer: Composer,
        i: Int,
    ) {
        // Skips the group when the masked bits equal 16 and the composer allows skipping, as in
        // the button item.
        if ((i and 0x11 == 16) && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1176099688, i, -1, "me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity.showEnableLocationSheet.<anonymous>.<anonymous>.<anonymous>.<anonymous> (RideRequestFlowActivity.kt:3497)")
            }
            // Applies sheet padding above the navigation bars, and again at the bottom on versions
            // before Oreo.
            val modifier = Modifier
                .navigationBarsPadding(DimensionTokens.sheetPadding)
                .paddingBottomIfPreOreo(DimensionTokens.sheetPadding)
            val string = activity.translationManager.getTranslation("enable_current_location")

            val string2 = activity.translationManager.getTranslation("enable_location_description")

            // The header pairs the high-accuracy icon with the translated title and description.
            val createHeaderContent = createHeaderContent(
                iconStyle = IconTokens.headerIconStyle,
                iconRes = R.drawable.ic_high_accuracy,
                title = string,
                description = string2,
            )
            // The lambda key 1241522885 matches the trace key in LocationButtonItem. onDismiss is
            // the same callback the outer sheet receives, so every dismiss path runs one handler.
            // The combined flag shifts the stability of HeaderContent and OneCta into their
            // argument slots.
            zalneviaBottomSheet(
                modifier,
                createHeaderContent,
                onDismiss,
                null,
                CtaLayout.OneCta(rememberComposableLambda(1241522885, true, LocationButtonItem(activity), composer, 54)),
                composer,
                (HeaderContent.`$stable` shl 3) or (CtaLayout.OneCta.`$stable` shl 12),
                8,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
