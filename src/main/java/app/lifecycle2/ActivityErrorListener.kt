/*
 * Activity lifecycle listener where only resume must be implemented; pause, destroy and the
 * inherited onError all default to doing nothing.
 */
package app.lifecycle2

import android.app.Activity
import com.microsoft.clarity.models.telemetry.ErrorType

interface ActivityErrorListener : ErrorListener {
    fun onActivityResumed(activity: Activity)

    fun onActivityPaused(activity: Activity) {}

    fun onActivityDestroyed(activity: Activity) {}

    override fun onError(exception: Exception, errorType: ErrorType) {}
}
