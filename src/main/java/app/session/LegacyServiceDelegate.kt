/*
 * Schedules a session upload first as an expedited UploadScheduler job, and when the scheduler is
 * missing or fails, by launching SessionUploadExecutor.uploadAndReport in an IO coroutine. The
 * immediate path falls back to runDirect at once. The delayed path posts to the main looper for
 * delayMs and then calls runDirect. Each public method returns the scheduler's Success, or
 * otherwise the fallback's result, which reports Success once work is launched or posted, not when
 * the upload finishes.
 */
package app.session

import android.content.Context
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Upload scheduling delegate with a direct-execution fallback.
 *
 * Strategy:
 * 1. Primary: WorkManager expedited jobs (see [UploadScheduler.enqueueExpeditedUpload])
 * 2. Fallback: direct coroutine execution, immediately or after a delay on the main thread
 */
internal class LegacyServiceDelegate(
    private val context: Context,
) {
    /**
     * Used only to wait out the delay before direct execution; the upload itself still runs on the
     * IO scope.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Nothing here cancels this scope, so launched uploads outlive the call that started them.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Built on first use; if the constructor throws, the value stays null for this instance and
     * every call goes straight to direct execution.
     */
    private val workManager = lazy { runCatching { UploadScheduler(context) }.getOrNull() }

    fun scheduleUpload(
        context: Context,
        sessionId: String,
    ): OperationResult {
        // Always try WorkManager first - it's the base fallback
        LogHelper.tag("LegacyServiceDelegate").i("Attempting to schedule upload via WorkManager for session: %s", sessionId)
        // Any result other than OperationResult.Success, including the failure made for a null
        // scheduler, leads to the fallback below.
        val workResult =
            when (val wm = workManager.value) {
                null -> VerificationFailure(IllegalStateException("WorkManager not available"))

                else -> {
                    try {
                        wm.enqueueExpeditedUpload(
                            sessionId,
                            0L,
                        )
                    } catch (e: Exception) {
                        LogHelper.tag("LegacyServiceDelegate").i("Failed to enqueue WorkManager job: %s", e.message)
                        VerificationFailure(e)
                    }
                }
            }

        // If WorkManager succeeded, return immediately (this is our base fallback)
        if (workResult is OperationResult.Success) {
            LogHelper.tag("LegacyServiceDelegate").i("WorkManager succeeded for session: %s", sessionId)
            return workResult
        }

        // WorkManager failed, fall back to direct execution
        LogHelper.tag("LegacyServiceDelegate").w(
            "WorkManager failure details: %s",
            (workResult as? VerificationFailure)?.exception?.message,
        )
        LogHelper.tag("LegacyServiceDelegate").i("Falling back to direct execution for session: %s", sessionId)
        // The scheduler's failure is only logged; the caller sees just the direct-execution
        // result.
        return runDirect(context, sessionId)
    }

    fun scheduleUploadWithDelay(
        context: Context,
        sessionId: String,
        delayMs: Long,
    ): OperationResult {
        // Always try WorkManager first with delay - base fallback
        LogHelper.tag("LegacyServiceDelegate").i("Attempting to schedule delayed upload via WorkManager for session: %s with delay: %d ms", sessionId, delayMs)
        // Same flow as scheduleUpload, except that the scheduler receives delayMs instead of 0L.
        val workResult =
            when (val wm = workManager.value) {
                null -> VerificationFailure(IllegalStateException("WorkManager not available"))

                else -> {
                    try {
                        wm.enqueueExpeditedUpload(
                            sessionId,
                            delayMs,
                        )
                    } catch (e: Exception) {
                        LogHelper.tag("LegacyServiceDelegate").i("Failed to enqueue WorkManager delayed job: %s", e.message)
                        VerificationFailure(e)
                    }
                }
            }

        // If WorkManager succeeded, return immediately (this is our base fallback)
        if (workResult is OperationResult.Success) {
            LogHelper.tag("LegacyServiceDelegate").i("WorkManager delayed upload succeeded for session: %s with delay: %d ms", sessionId, delayMs)
            return workResult
        }

        // WorkManager failed, fall back to delayed direct execution
        LogHelper.tag("LegacyServiceDelegate").w(
            "WorkManager delayed failure details: %s",
            (workResult as? VerificationFailure)?.exception?.message,
        )
        LogHelper.tag("LegacyServiceDelegate").i("Falling back to delayed direct execution for session: %s with delay: %d ms", sessionId, delayMs)
        // The fallback keeps the same delay, so a 5000 ms request still waits 5000 ms on the main
        // looper before launching.
        return runDirectDelayed(context, sessionId, delayMs)
    }

    private fun runDirect(
        context: Context,
        sessionId: String,
    ): OperationResult =
        try {
            // Launch returns at once, so errors inside uploadAndReport never reach this catch,
            // which covers only failures to launch.
            scope.launch {
                SessionUploadExecutor(context).uploadAndReport(sessionId)
            }
            LogHelper.tag("LegacyServiceDelegate").d("[%s] Session %s scheduled for execution", tier, sessionId)
            OperationResult.Success
        } catch (e: Exception) {
            LogHelper.tag("LegacyServiceDelegate").e(e, "[%s] Failed to schedule direct execution for session %s", tier, sessionId)
            VerificationFailure(e)
        }

    private fun runDirectDelayed(
        context: Context,
        sessionId: String,
        delayMs: Long,
    ): OperationResult =
        try {
            // The runnable holds this delegate and the context until it fires, then launches the
            // coroutine from the main thread.
            mainHandler.postDelayed({ runDelayedDirect(sessionId, this, context) }, delayMs)
            LogHelper.tag("LegacyServiceDelegate").d("[%s] Delayed execution scheduled for session %s (${delayMs}ms)", tier, sessionId)
            OperationResult.Success
        } catch (e: Exception) {
            LogHelper.tag("LegacyServiceDelegate").e(e, "[%s] Failed to schedule delayed direct execution for session %s", tier, sessionId)
            VerificationFailure(e)
        }

    companion object {
        /**
         * Label put into the direct-execution log lines to mark this path.
         */
        private const val tier = "TIER-2-DirectCoroutine"

        /**
         * Called from the posted runnable; it logs and re-enters runDirect on the given delegate,
         * dropping the returned result.
         */
        private fun runDelayedDirect(
            sessionId: String,
            legacyServiceDelegate: LegacyServiceDelegate,
            context: Context,
        ) {
            val log =
                LogHelper.tag("LegacyServiceDelegate")
            log.i("[%s] Post delayed. Running direct for session %s", tier, sessionId)
            legacyServiceDelegate.run {
                runDirect(context, sessionId)
            }
        }
    }
}
