package app.session

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The uploader's way to cancel a recorded session at the backend, off the caller's thread. */
class UploadPolicy {
    fun cancelSessionAsync(
        context: Context,
        reasonCode: Int,
        sessionId: String,
        onSuccess: () -> Unit,
        onFailure: (Exception) -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val reason = CancelReason.values().firstOrNull { it.code == reasonCode } ?: CancelReason.TECH_FAULT
            SessionCanceller(context).cancelSession(sessionId, reason)
                .onSuccess { onSuccess() }
                .onFailure { onFailure(it as? Exception ?: Exception(it)) }
        }
    }
}
