package me.com.bravono.v2.ui.ride.fragments

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import composables.LazyItemContent
import me.com.synetra.components.PrimaryButton as primaryButton
import me.com.synetra.providers.LocalTranslations

/**
 * Content with the "return to home" button inside [RideBookingFragment].
 * The button fills the available width; [it] is not applied to it.
 */
class ReturnHomeButtonContent(
    private val fragment: RideBookingFragment,
) : LazyItemContent {

    @Composable
    override fun composeContent(it: Modifier) {
        val translations = LocalTranslations.current
        // The sheet is hidden before returning home. If landMarkViewModel is null, only
        // returnToHome runs.
        primaryButton(
            text = translations.translate("return_to_home"),
            onClick = {
                fragment.landMarkViewModel?.hideBottomSheet()
                fragment.returnToHome()
            },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
