/*
 * Carries the configuration, optional user properties and activity of a manually started session
 * trigger.
 */
package app.session

import android.app.Activity
import com.uxcam.datamodel.UXConfig

data class ManualSessionConfig(
    val configuration: UXConfig,
    val userProperties: Map<*, *>?,
    val activity: Activity?,
) : SessionTrigger() {

    override fun toString(): String =
        "Manual(configuration=$configuration, userProperties=$userProperties, activity=$activity)"
}
