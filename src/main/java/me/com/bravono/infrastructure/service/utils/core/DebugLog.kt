/*
 * Formats printf-style debug messages in Locale.US and passes the text to CrashReporter.log.
 * showDebugToast additionally shows it as a long toast prefixed with [Debug]. Both go through
 * logDebug, so a message is logged once however it is shown.
 */
package me.com.bravono.infrastructure.service.utils.core

import android.content.Context
import android.widget.Toast
import java.util.Locale

object DebugLog {
    private val TAG: String = DebugLog::class.java.simpleName

    @JvmStatic
    fun showDebug(c: Context, msg: String?, vararg args: Any?) {
    }

    @JvmStatic
    private fun showDebugToast(msg: String?, args: Array<out Any?>, context: Context) {
        // Send a log message with the same arguments
        logDebug(msg, *args)

        // Interpolate the optional arguments into the message.
        val text = if (msg != null) String.format(Locale.US, msg, *args) else null

        // Show toast itself
        val duration = Toast.LENGTH_LONG
        // A null msg shows as "[Debug] null", because text stays null through the template.
        val toast = Toast.makeText(context, "[Debug] $text", duration)
        toast.show()
    }

    @JvmStatic
    fun log(msg: String?, vararg args: Any?) = logDebug(msg, *args)

    @JvmStatic
    fun logDebug(msg: String?, vararg args: Any?) {
        var text = msg
        if (msg != null) {
            try {
                // If the arguments do not fit the format, the exception is swallowed and the raw
                // msg is logged instead.
                text = String.format(Locale.US, msg, *args)
            } catch (ignored: Exception) {
            }
        }

        CrashReporter.log(text)
    }
}
