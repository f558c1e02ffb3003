package app.session

import app.io.LogPaths
import java.io.File

class LogStats(private val coreAccess: Placeholder) {

    var uploadedCount = 0
        private set

    var pendingCount = 0
        private set

    var debugLogCount = 0
        private set

    private var lastScanTime = 0L

    fun refreshStats() {
        // Rescans at most once per 30 seconds, and calls in between keep the previous counts. The
        // first call always scans because lastScanTime starts at 0.
        if (System.currentTimeMillis() - lastScanTime > 30_000L) {
            val root = File(LogPaths.getRootUrl(true))
            // Walks the whole tree, so files in nested folders are matched by name too.
            val files = root.walkTopDown().toList()

            uploadedCount = files.count { LogPaths.isUploadedLog(it.name) }
            pendingCount = files.count { LogPaths.isPendingLog(it.name) }
            debugLogCount = countDebugLogs(root)
            lastScanTime = System.currentTimeMillis()
        }
    }

    private fun countDebugLogs(root: File): Int {
        val debugFolder = File(root, "debug_logs")
        return if (debugFolder.exists() && debugFolder.isDirectory) {
            // listFiles returns null on an I/O error, which counts as zero.
            debugFolder.listFiles { f -> isLogFile(f) }?.size ?: 0
        } else 0
    }

    private fun isLogFile(file: File) = file.isFile && file.name.endsWith(".log")
}
