/*
 * Renders a full-width primary button labelled with the translated "retry" string; tapping it
 * clears the landmark selection in the fragment's landmark view model.
 */
package me.com.bravono.v2.ui.ride.fragments

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.com.synetra.components.PrimaryButton as primaryButton
import me.com.synetra.providers.LocalTranslations as LocalTranslationManager

internal class RetryButtonContent(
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
        // The label is looked up by key in the current translation provider.
        val retry = tm.translate("retry")

        primaryButton(
            text = retry,
            modifier = Modifier.fillMaxWidth(),
            onClick = { onRetryClicked(fragment) }
        )
    }
    /**
     * Does nothing when the fragment has no landmark view model.
     */
    private fun onRetryClicked(fragment: RideBookingFragment) {
        fragment.getLandMarkViewModel()?.clearLandmarkSelection()
    }
}
