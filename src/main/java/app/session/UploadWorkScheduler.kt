/*
 * Picks the upload scheduling backend once per process, choosing WorkManager when it is available
 * and a legacy service delegate otherwise. After initialize, exactly one of workManagerScheduler
 * or legacyScheduler is set, and useWorkManager says which one.
 */
package app.session

import android.content.Context

internal object UploadWorkScheduler {
    private const val TAG = "UploadWorkScheduler"

    @Volatile private var initialized = false

    @Volatile var useWorkManager = false

    @Volatile var workManagerScheduler: UploadScheduler? = null

    @Volatile var legacyScheduler: LegacyServiceDelegate? = null

    fun initialize(context: Context) {
        if (initialized) {
            LogHelper.tag(TAG).d("[SCHEDULER] Already initialized, skipping")
            return
        }

        LogHelper.tag(TAG).d("[SCHEDULER] Initializing upload scheduler...")

        // Detect if WorkManager is available
        useWorkManager = WorkManagerDetector.isAvailable(context)

        // Without WorkManager, workManagerScheduler stays null.
        if (!useWorkManager) {
            LogHelper.tag(TAG).d("[SCHEDULER] WorkManager NOT available - using legacy Service")
            legacyScheduler = LegacyServiceDelegate(context)
        } else {
            LogHelper.tag(TAG).d("[SCHEDULER] WorkManager detected - will use WorkManager orchestration")
            try {
                workManagerScheduler = UploadScheduler(context)
                legacyScheduler = null
            } catch (
                @Suppress("TooGenericExceptionCaught")
                e: Throwable,
            ) {
                // Any Throwable from building the WorkManager wrapper switches to the legacy path,
                // so the scheduler always gets a backend.
                LogHelper.tag(TAG).e(e, "[SCHEDULER] Failed to initialize WorkManager wrapper, falling back to legacy")
                useWorkManager = false
                legacyScheduler = LegacyServiceDelegate(context)
            }
        }

        // This is set only after a backend is chosen, so later calls leave the choice as it is.
        initialized = true
        LogHelper.tag(TAG).d("[SCHEDULER] Initialization complete")
    }
}
