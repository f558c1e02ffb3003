package app.session

import android.content.Context
import java.io.File
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Helper class to make the file uploader usable as a suspending function.
 * Bridges the callback-based UploadListener to coroutine world via CancellableContinuation.
 */
class FileUploader {

  private val uploader: ModularFileUploader = ModularFileUploader(
    NetworkTypeResolver(),
    FileManager(),
    DataUsageTracker(NetworkTypeResolver()),
    UploadPolicy(),
    null,
    FileTracker.trackedFilesLazy.value,
    JsonHolder()
  )
  /**
   * This is the same tracker instance that is passed to the uploader above.
   */
  private val fileTracker: FileTrackerListener = FileTracker.trackedFilesLazy.value

  /** The uploader whose upload forms and backend session id the executor sets before an upload. */
  val uploadState: ModularFileUploader get() = uploader

  /**
   * Suspends until the listener delivers either ApiSuccess or ApiFailure; a synchronous throw from
   * enqueueing surfaces as an exception instead.
   */
  suspend fun uploadFile(context: Context, file: File): ApiResponse = suspendCancellableCoroutine { continuation ->

    // Callback that resumes the coroutine when upload completes
    val callback = ContinuationCallback(continuation)

    try {
      // Initiate the upload with our continuation callback
      enqueueUpload(context, file, callback)
      // Note: If this throws synchronously before callback/continuation usage,
      // we catch and resume exceptionally
    } catch (e: Throwable) {
      // If enqueueing throws synchronously, resume with exception.
      // If it already resumed/cancelled via the inner callback, these checks prevent issues.
      if (continuation.isActive) {
        // Skipped if the listener has already resumed the continuation or it has been cancelled.
        continuation.resumeWithException(e)
      }
    }
  }

  /**
   * The callback is registered before the upload starts, so a completion that arrives during
   * uploadNewFile still finds it.
   */
  private fun enqueueUpload(
    context: Context,
    file: File,
    callback: ContinuationCallback
  ) {
    // Track the file
    fileTracker.trackFile(file)

    // Register callback keyed by the file's absolute path
    uploader.pendingCallbacks[file.absolutePath] = callback

    // Start the actual upload logic
    uploader.upload(context, file)
  }
}
