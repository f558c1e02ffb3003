package app.session

import app.util.SessionPaths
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
            val root = File(SessionPaths.getRootPath(true) ?: return)
            // Walks the whole tree, so files in nested folders are matched by name too.
            val files = root.walkTopDown().toList()

            // A session waits on disk with its data file until all its parts are up; its manifest
            // tells whether the data part is already uploaded.
            uploadedCount = files.count { it.name == "upload_manifest.json" && UploadManifestStore.readManifest(it)?.uploadedData == true }
            pendingCount = files.count { it.isFile && SessionPaths.isDataFile(it.name) }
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
