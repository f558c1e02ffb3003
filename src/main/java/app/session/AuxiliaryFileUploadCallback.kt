/*
 * Wraps the listener for one auxiliary file upload. Each outcome is logged with the file path and
 * response details, then passed on to the optional delegate. On success, crash mapping and crash
 * log files are also deleted from disk.
 */
package app.session

import com.uxcam.internals.FileType
import java.io.File

class AuxiliaryFileUploadCallback(
    private val stats: PayloadUploader,
    private val file: File,
    private val request: S3Uploader,
    private val delegate: UploadListener?
) : UploadListener {

    override fun onUploadSuccess(result: ApiSuccess) {
        // The #method# and #status# tokens are substituted in turn, giving "[SUCCESS] Auxiliary
        // File Upload: success".
        EventTracker.d(
            "[#status#] #method#"
                .replace("#method#", "Auxiliary File Upload: success")
                .replace("#status#", "SUCCESS"),
            mapOf(
                "file_name" to file.absolutePath,
                "response_code" to "${result.responseCode}",
                "etag" to (result.etag ?: "")
            )
        )

        // Only the two crash file types are deleted; every other type stays on disk, and the
        // result of delete is ignored.
        when (request.descriptor.fileType) {
            FileType.SESSION_CRASH_MAPPINGS_FILE,
            FileType.SESSION_CRASH_LOGS_FILE -> file.delete()
            else -> {}
        }

        // The delegate hears the result only after logging and any deletion have run.
        delegate?.onUploadSuccess(result)
    }

    override fun onUploadFailure(result: ApiFailure) {
        // A missing response code is logged as -1, and no file is deleted on failure.
        EventTracker.e(
            "[#status#] #method#"
                .replace("#method#", "Auxiliary File Upload: failed")
                .replace("#status#", "FAIL"),
            mapOf(
                "file_name" to file.absolutePath,
                "response_code" to "${result.responseCode ?: -1}",
                "error" to result.errorMessage,
                "retryable" to "${result.isRetryable}"
            )
        )
        delegate?.onUploadFailure(result)
    }
}
