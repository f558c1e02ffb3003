package app.session

/** Upload counters sent with a verification: uploaded and pending files, debug logs. */
data class PendingCounts(val uploadedCount: Int, val pendingCount: Int, val debugLogCount: Int)
