package me.com.bravono.v2.ui.ride.activities

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.com.synetra.components.PrimaryButton

/** The "turn on location" button of the enable-location sheet; it opens the app's settings. */
internal class LocationButtonItem(
    private val activity: RideRequestFlowActivity
) {
    @Composable
    fun LocationButtonContent(it: Modifier) {
        val string = activity.translationManager.getTranslation("turn_on_location")
        PrimaryButton(
            text = string,
            onClick = { activity.openSetting() },
            modifier = it.fillMaxWidth(),
        )
    }
}
