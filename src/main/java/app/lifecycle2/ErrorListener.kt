package app.lifecycle2

import com.microsoft.clarity.models.telemetry.ErrorType

/**
 * Told of the errors that the recorder's listeners meet.
 */
interface ErrorListener {
    fun onError(exception: Exception, errorType: ErrorType)
}
