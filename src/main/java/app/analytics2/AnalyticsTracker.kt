/*
 * Wraps Clarity session analytics in one object. start initializes the SDK with the application
 * context and sets a flag that setTag and stop check before calling Clarity. identify attaches a
 * customer id, taken from the given customer or else from the repository's stored customer.
 * logInfo and logWarning write to Logcat under one tag.
 */
package app.analytics2

import android.content.Context
import android.util.Log
import com.microsoft.clarity.Clarity
import com.microsoft.clarity.ClarityConfig
import com.microsoft.clarity.models.LogLevel
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.models.Customer

object AnalyticsTracker {
    private var initialized = false

    fun start(context: Context) {
        if (initialized) return
        try {
            val config = ClarityConfig("YOUR_CLARITY_PROJECT_ID", null, LogLevel.None)
            Clarity.initialize(context.applicationContext, config)
            // Set only after initialize returns, so a failed attempt leaves the flag false and the
            // next start call tries again.
            initialized = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun identify(customer: Customer? = null) {
        // Falls back to the stored customer's id when none is given
        val customerId = customer?.id ?: CustomerRepositoryImpl.getInstance().getCustomer().id

        Clarity.setCustomUserId(customerId)
        Clarity.setOnSessionStartedCallback { }
    }

    fun setTag(key: String, value: String) {
        if (!initialized) return
        Clarity.setCustomTag(key, value)
    }

    fun stop() {
        if (!initialized) return
        Clarity.setCustomUserId(null)
        Clarity.setOnSessionStartedCallback { }
    }

    /** Logs a message from the Clarity session callbacks (`SessionEndCallback`). */
    @JvmStatic
    fun logInfo(message: String?) {
        // A null message is logged as an empty line.
        Log.i("AnalyticsTracker", message.orEmpty())
    }

    /** Logs a message from the Clarity session callbacks (`SessionStartCallback`). */
    @JvmStatic
    fun logWarning(message: String?) {
        Log.w("AnalyticsTracker", message.orEmpty())
    }
}
