/*
 * Holds atomic counters for rejected events, dropped parameters, storage problems and successful
 * adds, which other code increments directly or through the two record methods. summarize() turns
 * only the nonzero groups into a short comma-separated line, while toJson() reports every counter
 * with per-group totals. The companion keeps a nullable shared instance that this class never
 * creates itself.
 */
package app.session

import org.json.JSONObject
import java.util.concurrent.atomic.AtomicInteger

/**
 * Telemetry statistics for event ingestion.
 *
 * Thread-safe counters to track event processing outcomes for observability.
 */
class IngestionStats {
    // Event rejection counters
    val nullEventCount = AtomicInteger(0)
    val noSessionCount = AtomicInteger(0)
    val limitExceededCount = AtomicInteger(0)
    val nameTooLargeCount = AtomicInteger(0)

    // Parameter validation counters
    val paramLimitExceededCount = AtomicInteger(0)
    val keyTooLargeCount = AtomicInteger(0)
    val valueTooLargeCount = AtomicInteger(0)
    val truncatedParamsCount = AtomicInteger(0)

    // Storage counters
    val serializationFailureCount = AtomicInteger(0)
    val storageFailureCount = AtomicInteger(0)
    val fileWriteFailureCount = AtomicInteger(0)
    val fileWriteRetryCount = AtomicInteger(0)

    // Success counter
    val eventsAddedCount = AtomicInteger(0)

    /**
     * Get summary string for operational visibility.
     *
     * @return Empty string if no issues, otherwise comma-separated summary
     */
    fun summarize(): String {
        val parts = mutableListOf<String>()

        // Adds up the four event-rejection counters, so 2 null events plus 1 missing session reads
        // as "3 events rejected".
        val totalRejections = (nullEventCount.get() +
            noSessionCount.get() +
            limitExceededCount.get() +
            nameTooLargeCount.get())

        if (totalRejections > 0) {
            parts.add("${totalRejections} events rejected")
        }

        // truncatedParamsCount is left out because it counts affected events, not individual
        // dropped parameters.
        val totalDroppedParams = (paramLimitExceededCount.get() +
            keyTooLargeCount.get() +
            valueTooLargeCount.get())

        if (totalDroppedParams > 0) {
            parts.add("${totalDroppedParams} parameters dropped")
        }

        // Storage failures and write retries never appear in the summary; only toJson() reports
        // them.
        if (serializationFailureCount.get() > 0) {
            parts.add("${serializationFailureCount.get()} serialization failures")
        }

        if (fileWriteFailureCount.get() > 0) {
            parts.add("${fileWriteFailureCount.get()} file write failures")
        }

        // Returns an empty string when every counted group is zero, otherwise something like "3
        // events rejected, 2 file write failures".
        return if (parts.isEmpty()) "" else parts.joinToString(", ")
    }

    /**
     * Record a dropped parameter by its reason.
     *
     * @param reason Drop reason ("limit", "key_too_large", "value_too_large")
     */
    fun recordParameterDrop(reason: String) {
        // Any reason other than the three listed strings matches no branch and changes nothing.
        when (reason) {
            "limit" -> paramLimitExceededCount.incrementAndGet()
            "key_too_large" -> keyTooLargeCount.incrementAndGet()
            "value_too_large" -> valueTooLargeCount.incrementAndGet()
        }
    }

    /**
     * Get detailed JSON representation for debugging.
     */
    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("event_rejections", JSONObject().apply {
                put("null_event", nullEventCount.get())
                put("no_session", noSessionCount.get())
                put("limit_exceeded", limitExceededCount.get())
                put("name_too_large", nameTooLargeCount.get())
                // The total re-reads each counter, so a concurrent increment can make it differ
                // from the sum of the fields above.
                put("total", nullEventCount.get() +
                    noSessionCount.get() +
                    limitExceededCount.get() +
                    nameTooLargeCount.get())
            })

            put("parameter_validation", JSONObject().apply {
                put("limit_exceeded", paramLimitExceededCount.get())
                put("key_too_large", keyTooLargeCount.get())
                put("value_too_large", valueTooLargeCount.get())
                put("total_dropped", paramLimitExceededCount.get() +
                    keyTooLargeCount.get() +
                    valueTooLargeCount.get())
                // This is an event count, so it is kept out of total_dropped.
                put("events_with_truncated_params", truncatedParamsCount.get())
            })

            put("storage", JSONObject().apply {
                put("serialization_failures", serializationFailureCount.get())
                put("storage_failures", storageFailureCount.get())
                put("file_write_failures", fileWriteFailureCount.get())
                put("file_write_retries", fileWriteRetryCount.get())
            })

            // The success count sits at the top level beside the three groups.
            put("events_successfully_added", eventsAddedCount.get())
        }
    }

    /**
     * Record a file write failure.
     */
    fun recordFileWriteFailure() {
        fileWriteFailureCount.incrementAndGet()
    }

    companion object {
        @Volatile
        @JvmField
        var instance: IngestionStats? = null

    }
}
