/*
 * Publishes session-cancellation events to an in-process shared flow and, when an error-report
 * builder is supplied, also turns each event into a report. For a report, the builder's message
 * has its "#event#" placeholder replaced with an event name, and the event's fields are attached
 * as key/value pairs. The report is then sent with a number chosen per event type. Report failures
 * are swallowed, so callers only ever see the emission's behaviour.
 */
package app.session

import kotlinx.coroutines.flow.MutableSharedFlow

class CancelEventReporter(private val eventBuilder: ErrorReport?) {
    
    /**
     * There is no replay, so late subscribers never see past events. Up to 10 events can be
     * buffered beyond what subscribers have consumed before emit suspends, and with no subscribers
     * at all emitted events are dropped.
     */
    private val eventChannel = MutableSharedFlow<CancelEvent>(
        replay = 0,
        extraBufferCapacity = 10
    )

    suspend fun reportCancelEvent(event: CancelEvent) {
        // Emission comes first, so flow subscribers receive the event even if the report building
        // below throws.
        eventChannel.emit(event)
        
        // A null builder means events are only published on the flow.
        if (eventBuilder != null) {
            try {
                when (event) {
                    is CancelEvent.Requested -> {
                        eventBuilder.message = eventBuilder.message.replace("#event#", "session_cancel_requested")
                        // The reason is recorded both by enum name and by numeric code, and the
                        // trigger by its runtime class's simple name, so only its concrete type is
                        // reported, not its contents.
                        eventBuilder.put("local_session_id", event.localSessionId)
                            .put("cancel_reason", event.reason.name)
                            .addInt("cancel_reason_code", event.reason.code)
                            .put("trigger", event.trigger::class.java.simpleName)
                            .put("timestamp", event.timestamp.toString())
                            .send(1)
                    }
                    is SucceededResult -> {
                        eventBuilder.message = eventBuilder.message.replace("#event#", "session_cancel_succeeded")
                        eventBuilder.put("local_session_id", event.localSessionId)
                            .put("cancel_reason", event.reason.name)
                            .addInt("cancel_reason_code", event.reason.code)
                            .put("duration_ms", event.durationMs.toString())
                            .put("timestamp", event.timestamp.toString())
                            .let {
                                // The backend session id is attached only when known; otherwise
                                // the chain continues with the builder unchanged.
                                if (event.backendSessionId != null) {
                                    it.put("backend_session_id", event.backendSessionId)
                                } else {
                                    it
                                }
                            }
                            .send(1)
                    }
                    is Failed -> {
                        eventBuilder.message = eventBuilder.message.replace("#event#", "session_cancel_failed")
                        // Each optional field is added only when non-null, so a failure lacking a
                        // session id, reason or error still produces a report with the retry
                        // count, the retryable flag and the timestamp.
                        eventBuilder
                            .let { if (event.localSessionId != null) it.put("local_session_id", event.localSessionId) else it }
                            .let { if (event.backendSessionId != null) it.put("backend_session_id", event.backendSessionId) else it }
                            .let { 
                                if (event.reason != null) {
                                    it.put("cancel_reason", event.reason.name)
                                        .addInt("cancel_reason_code", event.reason.code) 
                                } else {
                                    it
                                }
                            }
                            .let { if (event.error != null) it.put("error", event.error) else it }
                            .addInt("retry_count", event.retryCount)
                            .apply { put("retryable", "${event.retryable}") }
                            .put("timestamp", event.timestamp.toString())
                            .send(2)
                    }
                    is AlreadyCancelledSkip -> {
                        eventBuilder.message = eventBuilder.message.replace("#event#", "session_cancel_skipped")
                        // Skip events carry a free-form reason string rather than an enum, so no
                        // reason code is added here.
                        eventBuilder.put("skip_reason", event.reason)
                            .put("timestamp", event.timestamp.toString())
                            .let {
                                if (event.message != null) {
                                    it.put("message", event.message)
                                } else {
                                    it
                                }
                            }
                            .send(1)
                    }
                    is AlreadyInProgress -> {
                        eventBuilder.message = eventBuilder.message.replace("#event#", "session_cancel_already_in_progress")
                        eventBuilder.put("local_session_id", event.localSessionId)
                            .put("timestamp", event.timestamp.toString())
                            .send(4)
                    }
                }
            } catch (e: Exception) {
                // Reporting failures are ignored
            }
        }
    }
}
