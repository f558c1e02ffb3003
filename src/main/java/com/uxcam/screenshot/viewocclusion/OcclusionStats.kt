/*
 * Process-wide counters for occlusion scans and captures, held in atomic fields so calls from
 * several threads can add to them without locks. recordScan adds one scan's duration and field
 * count and calls logStatistics on every hundredth scan, and recordCapture adds one capture's
 * duration, visited-view count and depth. logStatistics divides the scan totals by the scan count
 * and the capture totals by the capture count.
 */
package com.uxcam.screenshot.viewocclusion

import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

object OcclusionStats {
    private val scanCount = AtomicInteger(0)
    private val totalScanDurationMs = AtomicLong(0)
    private val totalCaptureMs = AtomicLong(0)
    private val totalSensitiveFields = AtomicInteger(0)
    private val peakFieldCount = AtomicInteger(0)
    private val maxDepth = AtomicInteger(0)
    private val totalChildCount = AtomicInteger(0)
    private val captureCount = AtomicInteger(0)
    private val totalVisited = AtomicInteger(0)
    private val alertCount = AtomicInteger(0)
    private val warningCount = AtomicInteger(0)

    fun recordScan(
        durationMs: Long,
        fieldCount: Int,
    ) {
        scanCount.incrementAndGet()
        totalScanDurationMs.addAndGet(durationMs)
        totalSensitiveFields.addAndGet(fieldCount)

        // The check reads the running total after this scan's increment, so with 250 scans the
        // calls that bring it to 100 and to 200 log.
        if (scanCount.get() % 100 == 0) {
            logStatistics()
        }
    }

    fun recordRootVisit(
        root: OcclusionRoot,
        depth: Int,
        childCount: Int,
    ) {
    }

    fun recordCapture(
        root: OcclusionRoot,
        durationMs: Int,
        visitedViews: Int,
        maxDepth: Int,
    ) {
        captureCount.incrementAndGet()
        totalVisited.addAndGet(visitedViews)
        totalCaptureMs.addAndGet(durationMs.toLong())
        // Each capture's depth is added to a running sum, which logStatistics later divides by the
        // scan count.
        this.maxDepth.addAndGet(maxDepth)
    }

    fun onLimitReached(
        fieldCount: Int,
        limit: Int,
    ) {
    }

    fun logStatistics() {
        val count = scanCount.get()
        // Returning before any scan is recorded keeps the divisions below from dividing by zero.
        if (count == 0) return

        // Averages are computed but not reported anywhere.
        val avgDurationMs = totalScanDurationMs.get() / count
        val avgFields = totalSensitiveFields.get() / count
        val avgCaptureMs = if (count > 0) totalCaptureMs.get() / count else 0L
        val avgDepth = if (count > 0) maxDepth.get() / count else 0
        val avgPeakFields = if (count > 0) peakFieldCount.get() / count else 0
        // With no captures yet, the divisor becomes 1 instead of 0, so avgVisited and avgChildren
        // come out as the plain totals.
        val captures = captureCount.get().coerceAtLeast(1)
        val avgVisited = totalVisited.get() / captures
        val avgChildren = totalChildCount.get() / captures

        if (alertCount.get() > 0) {
            warningCount.get()
            alertCount.get()
        }
    }
}
