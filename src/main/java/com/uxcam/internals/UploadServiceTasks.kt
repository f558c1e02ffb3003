package com.uxcam.internals

import android.os.Message
import app.session.SessionUploadOrchestrator
import com.uxcam.service.UploadService

/**
 * The upload service's work, run off the main thread from its own scope.
 */

/** Hands the started command's upload to the orchestrator, then stops this start (its id in arg1). */
fun ProcessStartCommandTask(service: UploadService, msg: Message) {
    SessionUploadOrchestrator.getInstance().triggerUpload()
    service.stopSelf(msg.arg1)
}

/** With the orchestrator off, the service uploads every pending session itself as it goes. */
fun FlushOnDestroyTask(service: UploadService) {
    for (state in SessionUploadOrchestrator.getInstance().loadPendingSessions()) {
        SessionUploadOrchestrator.uploadSession(state)
    }
}
