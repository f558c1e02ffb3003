package me.com.bravono.infrastructure.service.utils.core

import android.annotation.SuppressLint
import android.util.Log

/**
 * Facade for crash reporting: reports are logged together with the custom keys passed on
 * initialization.
 */
class CrashReporter private constructor() {

    init {
        throw UnsupportedOperationException("Use the singleton instance")
    }

    companion object {
        private const val TAG = "Crash"

        // Is the crash reporter initialized?
        private var isInitialized: Boolean = false
        private var customKeys: Map<String, Any?> = HashMap<String, Any?>()

        // region Initialization
        @JvmStatic
        @Synchronized
        fun init(customKeysToSet: Map<String, Any?>?) {
            val customKeys = customKeysToSet ?: HashMap()

            Log.i(TAG, "Crash reporter initialized with keys: $customKeys")
            isInitialized = true
            this.customKeys = customKeys

            onInitialized()
        }

        private fun onInitialized() {
        }
        // endregion

        // region Custom logging
        @JvmStatic
        fun log(msg: String?) {
        }
        // endregion

        // region Reporting
        @JvmStatic
        fun reportMessage(msg: String?) {
            createMessageReport(msg).send()
        }

        fun reportException(t: Throwable?) {
            createExceptionReport(t).send()
        }

        /** A message report named by name, with message as its detail. */
        @JvmStatic
        fun report(name: String, message: String?) {
            createMessageReport(name).setMessage(message).send()
        }

        @SuppressLint("EasyLint:MissingCrashReportLogCall")
        @JvmStatic
        @Synchronized
        fun createMessageReport(msg: String?): CrashReport {
            val exception = IllegalStateException(msg)

            // Drop the first stack frame (this method) from the trace
            val stack: Array<StackTraceElement?> = exception.getStackTrace()
            if (stack.size > 1) {
                exception.setStackTrace(stack.copyOfRange(1, stack.size))
            }

            // Create report for the exception
            return createExceptionReport(exception)
        }

        @JvmStatic
        @Synchronized
        fun createExceptionReport(t: Throwable?): CrashReport {
            return CrashReport(t)
        }

        @JvmStatic
        fun recordException(t: Throwable?): CrashReport = createExceptionReport(t)
        // endregion
    }

    /**
     * Helper for building a crash report.
     */
    class CrashReport
    /**
     * Initializes crash report.
     *
     * @param throwable the throwable instance (may be null).
     */
        (private val mThrowable: Throwable?) {
        private val keys: MutableMap<String, Any?>
        private var message: String? = null

        init {
            keys = HashMap<String, Any?>(customKeys)
        }

        /**
         * Set a key with value to be logged with this report.
         *
         * @param key the key name
         * @param value the (simple) key value
         * @return self instance
         */
        fun setKey(key: String, value: Any?): CrashReport {
            keys.put(key, value)
            return this
        }

        fun setMessage(msg: String?): CrashReport {
            message = msg
            return this
        }

        fun put(key: String, value: Any?): CrashReport = setKey(key, value)

        fun addMessage(msg: String?): CrashReport = setMessage(msg)

        fun add(key: String, value: Any?): CrashReport = setKey(key, value)

        fun withExtra(key: String, value: Any?): CrashReport = setKey(key, value)

        fun withMessage(msg: String?): CrashReport = setMessage(msg)

        fun report() = send()

        fun log() = send()

        /**
         * Logs the crash report as a warning.
         */
        fun send() {
            if (isInitialized) {
                onInitialized()
            }

            Log.w(TAG, (message ?: "Crash report") + "; keys: " + keys, mThrowable)
        }
    }
}
