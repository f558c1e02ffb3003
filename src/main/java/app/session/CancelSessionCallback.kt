/*
 * Bridges an upload callback into a suspended coroutine for a cancel-session request. Success
 * resumes it normally, while an HTTP error response or a network IOException resumes it with an
 * exception. Each outcome is also logged under the session-upload category.
 */
package app.session

import app.session.LogCategory
import com.uxcam.internals.NetworkException
import com.uxcam.internals.ServerException
import com.uxcam.internals.UnauthorizedException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class CancelSessionCallback(
    private val sessionId: String,
    private val continuation: CancellableContinuation<Unit>
) : UploadCallback {
    
    override fun onSuccess(jsonData: JSONObject, startTime: Long, endTime: Long) {
        InternalLogger.log("Cancel session succeeded for $sessionId", 1, LogCategory.SESSION_UPLOAD)
        continuation.resume(Unit)
    }

    override fun onResponse(response: Response) {
        val errorMessage = "Cancel session failed with code ${response.code}: ${response.message}"
        InternalLogger.log(errorMessage, 4, LogCategory.SESSION_UPLOAD)
        
        // HTTP 401 becomes UnauthorizedException; any other code, such as 500 or 404, becomes
        // ServerException.
        val exception = when (response.code) {
            HttpURLConnection.HTTP_UNAUTHORIZED -> UnauthorizedException(errorMessage)
            else -> ServerException(errorMessage)
        }
        // Skips resuming once the continuation is no longer active, whether cancelled or already
        // resumed; a second resume would throw.
        if (continuation.isActive) {
            continuation.resumeWithException(exception)
        }
    }

    override fun onFailure(e: IOException) {
        val errorMessage = "Cancel session network failure: ${e.message}"
        InternalLogger.log(errorMessage, 4, LogCategory.SESSION_UPLOAD)
        if (continuation.isActive) {
            continuation.resumeWithException(NetworkException(errorMessage, e))
        }
    }
}
