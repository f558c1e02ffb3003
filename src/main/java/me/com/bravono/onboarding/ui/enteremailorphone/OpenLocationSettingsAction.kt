package me.com.bravono.onboarding.ui.enteremailorphone

import android.content.Context
import me.com.bravono.utils.PermissionUtils

/**
 * Open location settings action.
 * Extracted from EmailOrPhoneScreen.kt LoginContainer composable.
 */
internal class OpenLocationSettingsAction(
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // This uses the context captured at construction, which must still be usable when the
        // button is clicked.
        PermissionUtils.openLocationSettings(context)
    }
}
