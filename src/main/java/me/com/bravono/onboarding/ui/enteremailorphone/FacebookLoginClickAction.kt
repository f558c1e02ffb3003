package me.com.bravono.onboarding.ui.enteremailorphone

import androidx.activity.compose.ManagedActivityResultLauncher
import kotlin.jvm.internal.Ref.LongRef
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker

/**
 * Facebook login click handler extracted from EmailOrPhoneScreen.kt FacebookButton composable.
 * Handles clicking the Facebook login button; clicks within 400 ms of the last accepted one are ignored.
 */
internal class FacebookLoginClickAction(
    private val latest: LongRef,
    private val launcher: ManagedActivityResultLauncher<Collection<String>, *>
) : () -> Unit {
    override fun invoke() {
        val now = System.currentTimeMillis()
        // Clicks less than 400 ms after the last accepted one are dropped. For example, with the
        // last click at 1000, a click at 1300 is ignored and one at 1400 goes through.
        if (now - latest.element >= 400L) {
            AnalyticsTracker.getInstance().trackFacebookLoginClicked()
            val fbPermissions = listOf("email", "public_profile")
            launcher.launch(fbPermissions)
            // The timestamp moves only when a click is accepted, so ignored clicks never extend
            // the window.
            latest.element = now
        }
    }
}
