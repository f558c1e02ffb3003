package me.com.bravono.v2.ui.ride.activities

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import content.LazyItemContent
import me.com.synetra.components.PrimaryButton as primaryButton

/** Button of the enable-location sheet that opens the location settings. */
internal class LocationButtonItem(
    private val activity: RideRequestFlowActivity
) : LazyItemContent {
    /**
     * Arguments arrive untyped; the third is the changed-bits mask, passed on as an Int.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        LocationButtonContent(p1 as Modifier, p2 as Composer, (p3 as Number).toInt())
        return Unit
    }

    @Composable
    fun LocationButtonContent(
        it: Modifier,
        composer: Composer,
        i: Int,
    ) {
        // When the masked bits equal 16 (inputs unchanged) and the composer allows skipping, the
        // whole group is skipped and the button is not rebuilt.
        if ((i and 0x11 == 16) && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1241522885, i, -1, "me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity.showEnableLocationSheet.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (RideRequestFlowActivity.kt:3512)")
            }
            val modifier = Modifier.fillMaxWidth()
            val string = activity.translationManager.getTranslation("turn_on_location")
            // Start and end of this replace group must stay paired around the remembered handler.
            composer.startReplaceGroup(322209850)
            val changedInstance = composer.changedInstance(activity)
            var rememberedValue = composer.rememberedValue()
            // A new handler is built only when the activity instance changed or nothing is
            // remembered yet, so recompositions pass the same Function0 to the button.
            if (changedInstance || rememberedValue == Composer.Empty) {
                val openSettingsFunction = OpenSettingsFunction(receiver = activity)
                composer.updateRememberedValue(openSettingsFunction)
                rememberedValue = openSettingsFunction
            }
            @Suppress("UNCHECKED_CAST")
            val openSettingsFunction2 = rememberedValue as Function0<Unit>
            composer.endReplaceGroup()
            // Arguments are positional, and the trailing integers belong to this exact argument
            // list; they must be updated if arguments are added or moved.
            primaryButton(
                string,
                openSettingsFunction2,
                modifier,
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                0.0f,
                null,
                0L,
                false,
                null,
                false,
                composer,
                384,
                0,
                131064,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
