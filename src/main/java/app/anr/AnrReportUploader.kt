/*
 * Uploads saved ANR reports and starts ANR detection once per process. init uses an atomic flag to
 * run only once. It uploads only when automatic app event logging is on, then starts ANRDetector.
 * uploadAnrReports loads every report file and keeps the valid ones. It sorts them with
 * compareReports, sends up to five as a JSON array, and passes the sorted list to
 * onUploadResponse, which clears the reports after a successful reply. Each method first checks
 * CrashShieldHandler and hands any Throwable to it, so failures are not thrown to callers.
 */
package app.anr

import com.facebook.GraphResponse
import com.facebook.FacebookSdk
import com.facebook.internal.Utility
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import com.facebook.internal.instrument.anrreport.ANRDetector
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONException

object AnrReportUploader {

    private val initialized = AtomicBoolean(false)

    @JvmStatic
    @Synchronized
    fun init() {
        if (CrashShieldHandler.isObjectCrashing(AnrReportUploader::class.java)) {
            return
        }

        try {
            // Only the first call gets past this point; later calls return without uploading or
            // starting the detector again.
            if (initialized.getAndSet(true)) {
                return
            }

            if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                uploadAnrReports()
            }
            ANRDetector.start()
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, AnrReportUploader::class.java)
        }
    }

    @JvmStatic
    fun uploadAnrReports() {
        if (CrashShieldHandler.isObjectCrashing(AnrReportUploader::class.java)) {
            return
        }

        try {
            // No files are read or sent while data processing is restricted.
            if (Utility.isDataProcessingRestricted) {
                return
            }
            val anrReports = InstrumentUtility.listAnrReportFiles()
            val anrObjects = ArrayList<InstrumentData>(anrReports.size)
            for (report in anrReports) {
                anrObjects.add(InstrumentData.Builder.load(report))
            }

            val filteredObjects = ArrayList<InstrumentData>()
            for (instrumentData in anrObjects) {
                // Reports whose loaded data is not valid are left out of sorting and sending.
                if (instrumentData.isValid) {
                    filteredObjects.add(instrumentData)
                }
            }

            val validAnrReports = filteredObjects.sortedWith { first, second ->
                compareReports(first, second)
            }

            // At most five reports are sent per upload
            val reportsArray = JSONArray()
            // With eight valid reports res is 5 and indices 0 to 4 are put; with three valid
            // reports, all three are sent.
            val res = minOf(validAnrReports.size, 5)
            for (j in 0 until res) {
                reportsArray.put(validAnrReports[j])
            }

            InstrumentUtility.sendReports("anr_reports", reportsArray) { response ->
                onUploadResponse(validAnrReports, response)
            }
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, AnrReportUploader::class.java)
        }
    }

    private fun compareReports(o1: InstrumentData, o2: InstrumentData): Int {
        if (CrashShieldHandler.isObjectCrashing(AnrReportUploader::class.java)) {
            // Returning 0 treats the pair as equal, so sorting still finishes when the comparison
            // cannot run.
            return 0
        }
        try {
            return o1.compareTo(o2)
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, AnrReportUploader::class.java)
            return 0
        }
    }

    private fun onUploadResponse(validAnrReports: List<InstrumentData>, response: GraphResponse) {
        if (CrashShieldHandler.isObjectCrashing(AnrReportUploader::class.java)) {
            return
        }
        try {
            try {
                val error = response.error
                if (error == null) {
                    val jsonResponse = response.jsonObject
                    // A missing success key throws JSONException, which is caught below, so
                    // nothing is cleared. Reports are cleared only when the server reports
                    // success.
                    if (jsonResponse != null && jsonResponse.getBoolean("success")) {
                        for (report in validAnrReports) {
                            report.clear()
                        }
                    }
                }
            } catch (e: JSONException) {
                // no-op
            }
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, AnrReportUploader::class.java)
        }
    }
}
