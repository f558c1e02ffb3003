/*
 * Wraps a block in an Android trace section and reports its wall-clock duration in milliseconds to
 * an optional tracker under the section name.
 */
package com.microsoft.clarity.utils

import android.os.Trace
import com.microsoft.clarity.helpers.TelemetryTracker

internal object SectionTimer {
    inline fun <T> measureSection(section: String, tt: TelemetryTracker?, code: () -> T): T {
        try {
            Trace.beginSection(section)
            val start = System.currentTimeMillis()
            val t = code.invoke()
            // Only reached when the block returns normally, so a throwing block records no
            // duration.
            tt?.recordDuration(section, System.currentTimeMillis() - start)
            return t
        } finally {
            Trace.endSection()
        }
    }
}
