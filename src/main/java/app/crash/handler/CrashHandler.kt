package app.crash.handler

import android.util.Log
import com.facebook.FacebookSdk
import com.facebook.GraphResponse
import com.facebook.internal.Utility
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import org.json.JSONArray
import org.json.JSONException

/**
 * Installs an [Thread.UncaughtExceptionHandler] that intercepts crashes, records instrumentation
 * data for them, and forwards the error to the previous default handler. It also uploads crash
 * reports stored by earlier runs when enabled.
 */
class CrashHandler private constructor(private val handler: Thread.UncaughtExceptionHandler?) :
    Thread.UncaughtExceptionHandler {
    /**
     * Enables crash capture; a second call only logs a warning.
     */
    companion object Installer {
        /**
         * Sends crash reports persisted from previous runs to the server, at most
         * [MAX_REPORT_UPLOAD_LIMIT] of them.
         */
        private fun sendStoredReports() {
            // Returns before reading any report file when data processing is restricted.
            if (Utility.isDataProcessingRestricted) {
                return
            }

            val reportFiles = InstrumentUtility.listExceptionReportFiles()
            val instrumentDataList: MutableList<InstrumentData> =
                ArrayList<InstrumentData>(reportFiles.size)
            for (file in reportFiles) {
                instrumentDataList.add(InstrumentData.Builder.load(file))
            }

            // Only valid reports are kept, ordered by compareTo so the cap keeps the first
            // ones in that order.
            val validReports = instrumentDataList.filter { data -> data.isValid }
                .sortedWith { o1, o2 ->  o1.compareTo(o2) }

            // Caps the upload at five; with eight valid reports, only the first five are put in
            // the array.
            val limit = minOf(validReports.size, MAX_REPORT_UPLOAD_LIMIT)
            val reportArray = JSONArray()
            for (i in 0..<limit) {
                reportArray.put(validReports[i])
            }

            InstrumentUtility.sendReports("crash_reports", reportArray) {
                handleUploadResponse(validReports.subList(0, limit), it)
            }
        }

        private fun handleUploadResponse(
            validReports: List<InstrumentData>,
            response: GraphResponse
        ) {
            try {
                // clear() runs only when the response has no error and the body reports success
                // true. A missing "success" key throws JSONException, which is swallowed, so no
                // report is cleared.
                if (response.error == null) {
                    val jsonObject = response.jsonObject
                    if (jsonObject != null && jsonObject.getBoolean("success")) {
                        for (data in validReports) {
                            data.clear()
                        }
                    }
                }
            } catch (e: JSONException) {
                // No-op overall sending report.
            }
        }

        @Synchronized
        fun enable() {
            // Stored reports are sent on every call when automatic app event logging is on, before the already-enabled
            // check, so repeated calls resend.
            if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                sendStoredReports()
            }

            if (instance != null) {
                Log.w(TAG, "Already enabled!")
                return
            }

            // The previous default handler is captured before replacement so crashes are still
            // forwarded to it. @Synchronized keeps concurrent calls from installing twice.
            val currentHandler = Thread.getDefaultUncaughtExceptionHandler()
            instance = CrashHandler(currentHandler)
            Thread.setDefaultUncaughtExceptionHandler(instance)
        }

        private val TAG: String? = CrashHandler::class.java.canonicalName
        private const val MAX_REPORT_UPLOAD_LIMIT = 5
        private var instance: CrashHandler? = null
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        // Recording happens before delegating, so it precedes whatever the previous handler does.
        if (InstrumentUtility.isSDKRelatedException(e)) {
            ExceptionAnalyzer.execute(e)
            InstrumentData.Builder.build(e, InstrumentData.Type.CrashReport).save()
        }

        // Every crash is forwarded, reportable or not. With no previous handler, nothing follows.
        handler?.uncaughtException(t, e)
    }
}
