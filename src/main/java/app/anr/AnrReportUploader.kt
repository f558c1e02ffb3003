package app.anr

import com.facebook.GraphResponse
import com.facebook.e_2
import com.facebook.internal.d_2
import com.facebook.internal.instrument.InstrumentData
import fensatix.FensaTix
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONException
import reports.CrashReportFiles

object AnrReportUploader {

    private val initialized = AtomicBoolean(false)

    @JvmStatic
    @Synchronized
    fun init() {
        if (FensaTix.isShielded(AnrReportUploader::class.java)) {
            return
        }

        try {
            // getAndSet makes this run once per process; the flag is set before the upload, so a
            // later failure never lets a second call retry.
            if (initialized.getAndSet(true)) {
                return
            }

            if (e_2.p()) {
                uploadAnrReports()
            }
            // The watcher starts whether or not the upload step ran.
            AnrWatcher.start()
        } catch (t: Throwable) {
            FensaTix.reportCrash(t, AnrReportUploader::class.java)
        }
    }

    @JvmStatic
    fun uploadAnrReports() {
        if (FensaTix.isShielded(AnrReportUploader::class.java)) {
            return
        }

        try {
            if (d_2.a0()) {
                return
            }
            val anrReports = CrashReportFiles.listAnrReportFiles()
            val anrObjects = ArrayList<InstrumentData>(anrReports.size)
            for (report in anrReports) {
                anrObjects.add(InstrumentData.a_2.d(report))
            }

            val filteredObjects = ArrayList<InstrumentData>()
            for (instrumentData in anrObjects) {
                if (instrumentData.f()) {
                    filteredObjects.add(instrumentData)
                }
            }

            // Sorting happens before the five-report cut below, so the comparator decides which
            // reports are sent.
            val validAnrReports = filteredObjects.sortedWith { obj1, obj2 ->
                compareReports(obj1, obj2)
            }

            // At most five reports are sent per upload
            val reportsArray = JSONArray()
            val res = minOf(validAnrReports.size, 5)
            for (j in 0 until res) {
                reportsArray.put(validAnrReports[j])
            }

            CrashReportFiles.sendReports("anr_reports", reportsArray) { response ->
                onUploadResponse(validAnrReports, response)
            }
        } catch (t: Throwable) {
            FensaTix.reportCrash(t, AnrReportUploader::class.java)
        }
    }

    /**
     * A shielded or failing comparison returns 0, so that pair is treated as equal and the sort
     * still completes.
     */
    private fun compareReports(o1: InstrumentData, o2: InstrumentData): Int {
        if (FensaTix.isShielded(AnrReportUploader::class.java)) {
            return 0
        }
        try {
            return o1.b(o2)
        } catch (t: Throwable) {
            FensaTix.reportCrash(t, AnrReportUploader::class.java)
            return 0
        }
    }

    private fun onUploadResponse(validAnrReports: List<InstrumentData>, response: GraphResponse) {
        if (FensaTix.isShielded(AnrReportUploader::class.java)) {
            return
        }
        try {
            try {
                val error = response.error
                // Reports are acted on only when there is no error and the body holds "success" as
                // true.
                if (error == null) {
                    val jsonResponse = response.jsonObject
                    if (jsonResponse != null && jsonResponse.getBoolean("success")) {
                        for (report in validAnrReports) {
                            report.a()
                        }
                    }
                }
            } catch (e: JSONException) {
                // no-op
            }
        } catch (t: Throwable) {
            FensaTix.reportCrash(t, AnrReportUploader::class.java)
        }
    }
}
