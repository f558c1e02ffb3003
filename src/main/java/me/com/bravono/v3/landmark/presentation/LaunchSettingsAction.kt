/*
 * A no-argument callback that passes the held context to PermissionHelper.openLocationSettings
 * each time it is invoked.
 */
package me.com.bravono.v3.landmark.presentation

import android.content.Context
import me.com.bravono.utils.PermissionHelper

class LaunchSettingsAction(
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        PermissionHelper.openLocationSettings(context)
    }
}
