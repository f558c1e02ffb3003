package app.session

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Adapter: UploadListener (callback-based) → suspend fun via CancellableContinuation.
 * Safely resumes only if the coroutine is still active.
 */
internal class ContinuationCallback(
  private val continuation: CancellableContinuation<ApiResponse>
) : UploadListener {

  override fun onUploadSuccess(result: ApiSuccess) {
    // A late or repeated result after cancellation or an earlier resume is dropped instead of
    // resuming a second time.
    if (continuation.isActive) {
      continuation.resume(result)
    }
  }

  override fun onUploadFailure(result: ApiFailure) {
    if (continuation.isActive) {
      continuation.resume(result)
    }
  }
}
