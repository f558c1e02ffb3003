/*
 * An unbound Android service that turns each start request into a ProcessStartCommandTask run on a
 * coroutine on the Default dispatcher. onStartCommand resolves an action, packs it with the start
 * id into a Message and launches the task under a SupervisorJob. onDestroy cancels that job.
 */
package com.uxcam.service

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.os.Message
import com.uxcam.datamodel.SdkSettings
import com.uxcam.internals.FlushOnDestroyTask
import com.uxcam.internals.ProcessStartCommandTask
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.session.FileTracker
import app.session.SessionUploadOrchestrator

class UploadService : Service(),CoroutineScope {
    /**
     * Under the SupervisorJob, a failing child does not cancel its siblings, while cancelling
     * scope cancels them all.
     */
    override val coroutineContext: CoroutineContext
        get() = scope + Dispatchers.Default

    val scope = SupervisorJob()

    val messageBuffer = SessionUploadOrchestrator.getInstance()

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        scope.cancel()
        // With the orchestrator enabled, the service does not launch its own flush.
        if (!SdkSettings.orchestratorEnabled) {
            // The service's own scope is cancelled above, so the flush runs on a scope of its own.
            CoroutineScope(Dispatchers.Default).launch { FlushOnDestroyTask(this@UploadService) }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A non-blank "arg_which_service" extra takes precedence; otherwise the intent's own
        // action is used.
        var action = intent?.getStringExtra("arg_which_service")
        if (action.isNullOrBlank()) {
            action = intent?.action
        }
        // A null intent or one without any action launches nothing but still returns
        // START_NOT_STICKY.
        if (!action.isNullOrBlank()) {
            // The resolved action is placed under the same key so the task can read it.
            val bundle = (intent?.extras ?: Bundle()).apply { putString("arg_which_service", action) }
            val req = Message().apply {
                // The start id travels in arg1 alongside the bundle.
                arg1 = startId
                data = bundle
            }
            launch {
                // Any exception thrown by the call is caught and dropped, so it never reaches the
                // coroutine scope.
                kotlin.runCatching {
                    ProcessStartCommandTask(
                        this@UploadService,
                        req
                    )
                }
            }
        }
        // The system will not recreate the service after killing it unless new start requests
        // arrive.
        return START_NOT_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        // The service stops itself when the user removes the app's task.
        stopSelf()
    }

    companion object {
        val TAG: String

        init {
            // Reading value forces the lazy to initialize when the UploadService class is
            // initialized, before TAG is assigned.
            FileTracker.trackedFilesLazy.value
            TAG = UploadService::class.java.simpleName
            FileTracker.trackedFilesLazy.value.trackedPaths.toMutableList().toList()
        }
    }
}
