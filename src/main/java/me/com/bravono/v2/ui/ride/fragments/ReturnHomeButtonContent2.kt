/*
 * Renders a full-width tertiary button labelled with the translated "return_to_home" string;
 * tapping it clears the landmark selection and then sends the fragment home.
 */
package me.com.bravono.v2.ui.ride.fragments

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.com.synetra.components.TertiaryButton as tertiaryButton
import me.com.synetra.providers.LocalTranslations as LocalTranslationManager

internal class ReturnHomeButtonContent2(
    private val fragment: RideBookingFragment
) {
    @Composable
    operator fun invoke(
        modifier: Modifier
    ) {
        RenderContent()
    }

    @Composable
    private fun RenderContent() {
        val tm = LocalTranslationManager.current
        val returnToHome = tm.translate("return_to_home")

        tertiaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = returnToHome,
            onClick = { onReturnHomeClicked(fragment) }
        )
    }
    /**
     * Selection is cleared before returnToHome; a missing landmark view model skips only the
     * clearing, and returnToHome still runs.
     */
    private fun onReturnHomeClicked(fragment: RideBookingFragment) {
        fragment.getLandMarkViewModel()?.clearLandmarkSelection()
        fragment.returnToHome()
    }
}
