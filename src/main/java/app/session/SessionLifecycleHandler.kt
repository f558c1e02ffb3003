package app.session

import app.screenshot.core.ScreenshotManager
import app.session.LogCategory
import com.uxcam.internals.SessionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import screenaction.ScreenActionModule
import java.util.HashMap

/**
 * Shared foreground/background session lifecycle logic.
 *
 * Callers provide diagnostic metadata and decide when to call each method.
 */
class SessionLifecycleHandler(
    private val sessionRepository: SessionRepository,
    private val backgroundScope: CoroutineScope,
    private val sourceTag: String
) {

    /**
     * Stop launched by onBackground. Cancelling it on the next background or foreground call keeps
     * the session if the app returns before the stop runs.
     */
    private var stopJob: Job? = null

    /**
     * Handle app entering background.
     * @param logSource Diagnostic label for who called (included in logs only).
     */
    fun onBackground(logSource: String) {
        InternalLogger.log(
            "[LIFECYCLE_BACKGROUND] Event=onBackground WillStopSession=true Source=$logSource",
            1, LogCategory.SESSION
        )
        LogHelper.tag(sourceTag).d("onBackground: Cleaning paused state for ${sessionRepository.javaClass.simpleName}")

        // Read before any state changes. A value above zero takes the short-break path instead of
        // stopping the session.
        val shortBreakTime = sessionRepository.shortBreakTime

        // Busy stays set unless onForeground sees a non-STOPPED state. A STOPPED state with busy
        // still set is what makes onForeground restart the session.
        sessionRepository.isBusy.set(true)

        // Drops a stop left from an earlier background call, so at most one stop job is pending.
        stopJob?.cancel()
        stopJob = null

        if (shortBreakTime > 0L) {
            // SHORT BREAK MODE: Pause session but keep it alive for resume on foreground.
            val effectiveShortBreakTime = shortBreakTime
            // Clock failures are swallowed so the pause flags below are still set.
            try {
                // Create the shared container on first use
                if (SdkContainer.instance == null) {
                    SdkContainer.instance = SdkContainer(ScreenshotManager.getInstance(), ScreenActionModule.getInstance())
                }
                val clock = SdkContainer.instance!!.getClockSource()
                val now = clock.realtimeProvider()
                // Stamp the start of the wall-clock pause if none is open yet
                if (clock.running && clock.pauseStartNs <= 0L) {
                    clock.pauseStartNs = now
                }
            } catch (_: Exception) {
            }
            // onForeground uses this value in preference to shortBreakTime when it is above zero.
            sessionRepository.pauseStartTime = effectiveShortBreakTime
            // Single timestamp shared by the repository and the report
            val nowMs = System.currentTimeMillis()
            // Background entry time in milliseconds. onForeground subtracts it from the current
            // time, and a zero here means onForeground will not treat the return as a resume.
            sessionRepository.lastEventTime = nowMs
            sessionRepository.isPaused = true

            // Show the overlay during the short break
            ScreenshotManager.getInstance().occlusionListener.isVisible = true

            InternalLogger.log(
                "[LIFECYCLE_BACKGROUND] ShortBreakDelay=${effectiveShortBreakTime}ms WaitingForForeground=true Source=$logSource",
                1, LogCategory.SESSION
            )

            val report = ErrorReport()
            // Puts the event name into the report's message template.
            report.message = report.message.replace("#event#", "allowShortBreak.background")
            report
                .addInt("pauseDelay", effectiveShortBreakTime.toInt())
                .addString("timestamp", nowMs.toString())
                .send(1)
        } else {
            // ACTUAL BACKGROUND: Start job to stop session
            stopJob = backgroundScope.launch {
                // If onForeground cancels stopJob before this body starts, the session is not
                // stopped.
                sessionRepository.stopSession(logSource)
            }
        }
    }

    /**
     * Handle app entering foreground.
     * @param logSource Diagnostic label for who called (included in logs only).
     */
    fun onForeground(logSource: String) {
        // Create the shared container on first use
        if (SdkContainer.instance == null) {
            SdkContainer.instance = SdkContainer(ScreenshotManager.getInstance(), ScreenActionModule.getInstance())
        }
        val ingestionGuard = SdkContainer.instance!!.getSessionController()
        val eventTimer = ingestionGuard.sessionTracker
        val eventSubmitter = ingestionGuard.getSessionStore()

        // The state is read once here, and every branch below uses this snapshot.
        val currentState: SessionState = eventTimer.currentState.get()
        val lastStoredEventTime = sessionRepository.lastEventTime
        val pausedDelay = sessionRepository.shortBreakTime
        val capturedPausedDelay = sessionRepository.pauseStartTime
        // Use pauseStartTime if it was captured when the app went to background
        val effectivePausedDelay = if (capturedPausedDelay > 0) capturedPausedDelay else pausedDelay

        // A return counts as a resume only if there is both a delay and a recorded background
        // time. A delay with lastEventTime at zero, such as a foreground with no earlier
        // background, is not a resume.
        val isShortBreak = effectivePausedDelay > 0 && lastStoredEventTime > 0

        // This clears the repository's short-break fields. The locals read above still drive the
        // resume branch below.
        if (effectivePausedDelay > 0) {
            sessionRepository.shortBreakTime = 0L
            sessionRepository.lastEventTime = 0L
            sessionRepository.isPaused = false
            val params = HashMap<String, String>()
            params["reason"] = "no_background_window"
            EventTracker.trackEvent("[ #event# ]".replace("#event#", "allowShortBreak.resetOnForeground"), params)
        }

        // Busy is cleared for any non-STOPPED state. For STOPPED it stays set, so the restart
        // branch below can detect a stop that happened in the background.
        if (currentState != SessionState.STOPPED && sessionRepository.isBusy.get()) {
            sessionRepository.isBusy.set(false)
        }

        InternalLogger.log(
            "[LIFECYCLE_FOREGROUND] Event=onForeground CurrentState=$currentState CancellingStopJob=${stopJob != null} ShortBreakActive=$isShortBreak Source=$logSource",
            1, LogCategory.SESSION
        )
        LogHelper.tag(sourceTag).d("onForeground: CurrentState=$currentState, CancellingStopJob=${stopJob != null}, ShortBreakActive=$isShortBreak")

        // Any pending stop is cancelled before deciding, so a resume is never followed by a late
        // stop.
        stopJob?.cancel()
        stopJob = null

        if (isShortBreak) {
            // RESUME: Short break interrupted by foreground.
            val currentTime = System.currentTimeMillis()
            // The duration is floored at zero if the wall clock moved backwards. For example, a
            // stamp of 10_000 and now 13_500 give 3_500 ms.
            val backgroundDuration = if (currentTime > lastStoredEventTime) {
                currentTime - lastStoredEventTime
            } else {
                0L
            }

            // Clear overlay flags
            val occlusionListener = ScreenshotManager.getInstance().occlusionListener
            occlusionListener.isVisible = false
            occlusionListener.isPaused = false

            // Clear short break state
            sessionRepository.lastEventTime = 0L
            sessionRepository.shortBreakTime = 0L
            sessionRepository.pauseStartTime = 0L

            // For example, with a 5_000 ms delay, 3_500 ms in background continues the session.
            // Exactly 5_000 ms or more stops and restarts it.
            if (backgroundDuration < effectivePausedDelay) {
                val report = ErrorReport()
                report.message = report.message.replace("#event#", "allowShortBreak.foreground")
                report
                    .addInt("pauseDelay", effectivePausedDelay.toInt())
                    .addString("backgroundDuration", backgroundDuration.toString())
                    .addString("action", "continue_session")
                    .send(1)
                InternalLogger.log(
                    "[LIFECYCLE_FOREGROUND] ShortBreakResume=true Duration=${backgroundDuration}ms Delay=${effectivePausedDelay}ms Source=$logSource",
                    1, LogCategory.SESSION
                )

                // 1. Correct the clock
                adjustShortBreakTime(backgroundDuration)

                // 2. Clear the paused flag
                sessionRepository.isPaused = false

                // 3. Fill backlog frames if needed
                if (backgroundDuration > 0) {
                    // Backlog frames cover the whole time spent in background.
                    val provider = ScreenVideoControllerProvider.getInstance()
                    val operation: (ScreenVideoController) -> Unit = { controller ->
                        controller.syncFrameClock(backgroundDuration)
                    }
                    // Run now if the controller is ready, otherwise queue it
                    provider.whenReady { controller -> controller?.let(operation) }
                }

                // Busy is cleared here even when the state read above was STOPPED.
                sessionRepository.isBusy.set(false)
            } else {
                val report = ErrorReport()
                report.message = report.message.replace("#event#", "allowShortBreak.foreground")
                report
                    .addInt("pauseDelay", effectivePausedDelay.toInt())
                    .addString("backgroundDuration", backgroundDuration.toString())
                    .addString("action", "restart_session")
                    .send(1)
                InternalLogger.log(
                    "[LIFECYCLE_FOREGROUND] ShortBreakRestart=true Duration=${backgroundDuration}ms Delay=${effectivePausedDelay}ms Source=$logSource",
                    1, LogCategory.SESSION
                )

                // Callback to restart session after stop completes
                val onStopCallbackRestart = ResultCallback2 { _, isSuccess ->
                    sessionRepository.uploadEnabled = false
                    // This runs after the stop finishes. Busy and the short-break fields are
                    // cleared whether or not the stop succeeded, but a restart follows only on
                    // success.
                    sessionRepository.isBusy.set(false)
                    // Clear short break tracking variables
                    sessionRepository.shortBreakTime = 0L
                    sessionRepository.pauseStartTime = 0L
                    if (isSuccess) {
                        try {
                            ingestionGuard.triggerSession(ForegroundResumeTrigger, false)
                            InternalLogger.log(
                                "[LIFECYCLE_FOREGROUND] ForegroundResumeDispatched=true Source=$logSource",
                                1, LogCategory.SESSION
                            )
                            LogHelper.tag(sourceTag).i("onForeground: Dispatched ForegroundResume trigger to restart session (source=$logSource)")
                        } catch (e: Exception) {
                            LogHelper.tag(sourceTag).e(e, "Error restarting session on foreground after short break expiry")
                            InternalLogger.log(
                                "[LIFECYCLE_FOREGROUND] ForegroundResumeFailed=true Error=${e.javaClass.simpleName} Message=${e.message} Source=$logSource",
                                2, LogCategory.SESSION
                            )
                        }
                    } else {
                        LogHelper.tag(sourceTag).w("onForeground: Stop failed during short break restart, not restarting session")
                        InternalLogger.log(
                            "[LIFECYCLE_FOREGROUND] ShortBreakStopFailed=true Source=$logSource",
                            4, LogCategory.SESSION
                        )
                    }
                }

                // Stop the current session, then restart it from the callback
                SessionStopScope.scope.launch {
                    // The restart happens in onStopCallbackRestart, not after this call returns.
                    eventSubmitter.stopSession(false, "", false, onStopCallbackRestart)
                }
            }
            // Returning here skips the ACTIVE clock adjustment and the upload check below after
            // any short break.
            return
        } else if (currentState == SessionState.STOPPED && sessionRepository.isBusy.get()) {
            // RESTART: App was backgrounded normally and session auto-stopped, now returning to foreground.
            InternalLogger.log(
                "[LIFECYCLE_FOREGROUND] TriggeringForegroundResume=true Reason=SessionInStoppedState Source=$logSource",
                1, LogCategory.SESSION
            )
            LogHelper.tag(sourceTag).i("onForeground: Session is in STOPPED state, dispatching ForegroundResume trigger to restart session (source=$logSource)")

            // Reset upload flag for new session window
            sessionRepository.uploadEnabled = false

            // A failed restart is only logged, so the upload check below still runs.
            try {
                ingestionGuard.triggerSession(ForegroundResumeTrigger, false)
                InternalLogger.log(
                    "[LIFECYCLE_FOREGROUND] ForegroundResumeDispatched=true Source=$logSource",
                    1, LogCategory.SESSION
                )
                LogHelper.tag(sourceTag).i("onForeground: Dispatched ForegroundResume trigger to restart session (source=$logSource)")
            } catch (e: Exception) {
                LogHelper.tag(sourceTag).e(e, "Error restarting session on foreground")
                InternalLogger.log(
                    "[LIFECYCLE_FOREGROUND] ForegroundResumeFailed=true Error=${e.javaClass.simpleName} Message=${e.message} Source=$logSource",
                    2, LogCategory.SESSION
                )
            }
        } else {
            // Session is not in STOPPED state, no need to restart
            InternalLogger.log(
                "[LIFECYCLE_FOREGROUND] SkippingRestart=true CurrentState=$currentState Source=$logSource",
                1, LogCategory.SESSION
            )
            LogHelper.tag(sourceTag).d("onForeground: CurrentState=$currentState (not STOPPED) or Busy is false. Not restarting session.")
        }

        // If session is active, close any open pause of drift tracking
        if (currentState == SessionState.ACTIVE) {
            // A zero adjustment adds the whole open pause to the paused total.
            adjustShortBreakTime(0L)
        }
        // Trigger an upload eligibility check
        try {
            // Failures here are logged only and never stop foreground handling.
            SessionUploadOrchestrator.getInstance().triggerUpload()
        } catch (e: Exception) {
            LogHelper.tag(sourceTag).e("onForeground: Error triggering upload check: ${e.toString()}")
        }
    }

    /**
     * Closes an open wall-clock pause, adding the paused time minus [adjustment]
     * (never below zero) to the clock's paused total.
     */
    private fun adjustShortBreakTime(adjustment: Long) {
        // Any exception leaves the clock unchanged.
        try {
            // Create the shared container on first use
            if (SdkContainer.instance == null) {
                SdkContainer.instance = SdkContainer(ScreenshotManager.getInstance(), ScreenActionModule.getInstance())
            }
            val clock = SdkContainer.instance!!.getClockSource()
            val now = clock.realtimeProvider()
            if (clock.running && clock.pauseStartNs != 0L) {
                // Elapsed time is floored at zero, then the adjustment is subtracted and floored
                // again. For example, start 1_000, now 4_000 and adjustment 500 add 2_500, while
                // adjustment 5_000 adds 0.
                val pausedDuration = ((now - clock.pauseStartNs).coerceAtLeast(0L) - adjustment).coerceAtLeast(0L)
                clock.pausedTotal += pausedDuration
                // Zero marks no open pause, so a second call adds nothing.
                clock.pauseStartNs = 0L
            }
        } catch (_: Exception) {
        }
    }

}
