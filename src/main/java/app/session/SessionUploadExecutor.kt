package app.session

import android.content.Context
import app.util.AppContext
import app.util.SessionPaths
import com.uxcam.internals.UploadStatus
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * SessionUploadExecutor - runs session uploads.
 *
 * Resolves the backend session id and the S3 tokens for a session,
 * then uploads the data file first and the video file second.
 */
class SessionUploadExecutor(private val context: Context) {

    /**
     * Upload a single session file (data or video).
     *
     * @param uploader The FileUploader instance
     * @param config Session configuration
     * @param sessionFile File to upload (may be null)
     * @param kind Report type (DATA or VIDEO)
     * @return FileUploadResult with success status and optional error message
     */
    suspend fun uploadSession(
        uploader: FileUploader,
        config: SessionRecord,
        sessionFile: File?,
        kind: ReportKind
    ): FileUploadResult {
        // Missing and empty files fail here without any network call, so a retry needs no backend
        // state to undo.
        if (sessionFile == null || !sessionFile.exists()) {
            return FileUploadResult(
                success = false,
                errorMessage = "File missing for ${kind.name.lowercase()}"
            )
        }

        if (sessionFile.length() <= 0L) {
            return FileUploadResult(
                success = false,
                errorMessage = "File is empty for ${kind.name.lowercase()}"
            )
        }

        // Verify before upload
        val verificationError = verifySession(uploader, config, sessionFile)
        if (verificationError != null) {
            return FileUploadResult(
                success = false,
                errorMessage = verificationError
            )
        }

        // Any exception from the upload becomes a failed result instead of escaping. An
        // UploadException keeps its own message; anything else falls back to "Upload failed" when
        // its message is null.
        return when (val result = try {
            uploader.uploadFile(context, sessionFile)
        } catch (e: Throwable) {
            if (e is UploadException) {
                return FileUploadResult(
                    success = false,
                    errorMessage = e.errorMessage
                )
            }
            return FileUploadResult(
                success = false,
                errorMessage = e.message ?: "Upload failed"
            )
        }) {
            is ApiSuccess -> {
                // Mark as uploaded
                when (kind) {
                    // The flag is set before the manifest is saved so the stored record shows this
                    // part as done. checkUploadNeeded then skips it on later runs.
                    ReportKind.DATA -> config.dataUploaded = true
                    ReportKind.VIDEO -> config.videoUploaded = true
                }
                // Persist manifest
                UploadManifestStore.createAndSave(config)
                FileUploadResult(success = true, errorMessage = null)
            }
            is ApiFailure -> {
                // A blank error message from the API is replaced so callers always get readable
                // text.
                val errorMsg = result.errorMessage.takeIf { it.isNotBlank() } ?: "Upload failed"
                FileUploadResult(
                    success = false,
                    errorMessage = errorMsg
                )
            }
        }
    }

    /**
     * Resolve the backend session id (re-verifying the session if it is missing)
     * and fetch the S3 tokens for the upload.
     *
     * @return null when the uploader is ready, otherwise an error message
     */
    private suspend fun verifySession(
        uploader: FileUploader,
        config: SessionRecord,
        sessionFile: File
    ): String? {
        val sessionFolder = sessionFile.parentFile ?: return "Missing session folder"

        // Resolve backend session ID
        var backendSessionId = config.backendSessionId
            ?: AppContext.readBackendSessionId(sessionFolder)
            ?: ""

        // Try to recover if missing
        if (backendSessionId.isEmpty()) {
            val appKey = resolveAppKey(sessionFile, config.localSessionId)
                ?: return "App key unavailable for re-verification"

            when (val recovery = BackendSessionIdRecovery.instance.recoverBackendSessionId(
                verificationService = verifierLazy,
                localSessionId = config.localSessionId,
                storedBackendSessionId = backendSessionId,
                sessionFolder = sessionFolder,
                offlinePayloadParser = offlineParserLazy,
                sessionStartFactory = sessionLookupLazy
            )) {
                is VerificationSuccess -> {
                    backendSessionId = recovery.backendSessionId
                    // The recovered id is saved to the manifest so later uploads of this session
                    // skip recovery.
                    config.backendSessionId = backendSessionId
                    UploadManifestStore.createAndSave(config)
                }
                is SessionIdFailure -> {
                    return "Re-verification failed: ${recovery.error}"
                }
            }
        }

        if (backendSessionId.isEmpty()) {
            return "Backend session id unavailable"
        }

        // Fetch S3 tokens
        val appKey = resolveAppKey(sessionFile, config.localSessionId)
            ?: return "App key unavailable"

        val verifier = verifierLazy
        // The settings fetch is synchronous, so it runs on the IO dispatcher rather than the
        // caller's.
        val tokenResult = withContext(Dispatchers.IO) {
            verifier.fetchUploadSettingsSync(backendSessionId, appKey)
        }

        return when (tokenResult) {
            is UploadSettingsSuccess -> {
                val settings = tokenResult as? UploadSettingsSuccess
                    ?: return "No cached verification available"
                val sessionInfo = settings.rawResponse
                    ?.optJSONObject("data")
                    ?.optJSONObject("s3")
                    ?: return "NO_S3_TOKENS"
                // Re-parsing the text builds a separate JSONObject, so the stored tokens are not
                // the response's own object.
                val tokens = JSONObject(sessionInfo.toString())
                // Tokens and the backend id must be on the uploader before uploadFile runs,
                // because verification happens first in uploadSession.
                val uploadState = uploader.uploadState
                uploadState.jsonHolder.json = tokens
                uploadState.backendSessionId = backendSessionId
                null
            }
            is Failure -> {
                // When the failure has no message, the reason's enum name is used.
                tokenResult.message ?: tokenResult.reason.name
            }
            else -> "Verification failed"
        }
    }

    /**
     * Check what needs to be uploaded and upload it.
     */
    suspend fun checkUploadNeeded(
        uploader: FileUploader,
        config: SessionRecord
    ): ExecutionResult {
        var dataUploaded = false
        var videoUploaded = false

        // Upload data first (if needed)
        val dataFile = config.getDataFile()
        // These checks repeat uploadSession's, so a missing or empty file is skipped rather than
        // reported as a failure.
        if (config.dataReady && !config.dataUploaded && dataFile?.exists() == true && dataFile.length() > 0) {
            val result = uploadSession(uploader, config, dataFile, ReportKind.DATA)
            if (!result.success) {
                // A data failure returns before video is tried, so video never uploads ahead of
                // data.
                return ExecutionResult(
                    success = false,
                    errorMessage = result.errorMessage,
                    dataUploaded = false,
                    videoUploaded = false
                )
            }
            dataUploaded = true
        }

        // Upload video second (if needed)
        val videoFile = config.getVideoFile()
        if (config.videoReady && config.hasVideo && !config.videoUploaded && videoFile?.exists() == true && videoFile.length() > 0) {
            val result = uploadSession(uploader, config, videoFile, ReportKind.VIDEO)
            if (!result.success) {
                // dataUploaded stays true if data succeeded earlier in this run.
                return ExecutionResult(
                    success = false,
                    errorMessage = result.errorMessage,
                    dataUploaded = dataUploaded,
                    videoUploaded = false
                )
            }
            videoUploaded = true
        }

        return ExecutionResult(
            success = true,
            errorMessage = null,
            dataUploaded = dataUploaded,
            videoUploaded = videoUploaded
        )
    }

    /**
     * Upload a session by ID.
     *
     * @param sessionId Local session ID to upload
     * @return UploadResult indicating success, failure, no tokens available, invalid input or not ready
     */
    suspend fun uploadById(sessionId: String): UploadResult {
        // A blank id is rejected before any manifest file is looked up.
        if (sessionId.isBlank()) {
            return InvalidInput()
        }

        // Load manifest
        val manifest = UploadManifestStore.readManifest(UploadManifestStore.getManifestFile(sessionId))
            ?: return NotReady("Manifest not found")

        // Build config from manifest
        val config = SessionRecord(
            sessionId,
            System.currentTimeMillis()
        )
        // State from the manifest is applied to a fresh record whose timestamp is the current
        // time.
        manifest.applyTo(config)

        if (!SessionUploadOrchestrator.isUploadReady(config)) {
            return NotReady("Session not ready for upload: dataReady=${config.dataReady}, videoReady=${config.videoReady}, hasVideo=${config.hasVideo}")
        }

        // Mark upload in progress
        UploadManifestStore.updateStatus(sessionId, UploadStatus.IN_PROGRESS)
        UploadManifestStore.createAndSave(config)

        // Upload using FileUploader
        val uploader = FileUploader()
        // A new FileUploader per call keeps the tokens set during verification tied to this
        // upload.
        val result = checkUploadNeeded(uploader, config)
        
        return when {
            result.success -> {
                UploadSuccess(result.dataUploaded, result.videoUploaded)
            }
            result.errorMessage == "NO_S3_TOKENS" -> {
                NoTokensAvailable(
                    sessionId = sessionId
                )
            }
            else -> {
                UploadResult.Failure(
                    result.errorMessage ?: "Upload failed",
                    result.dataUploaded,
                    result.videoUploaded
                )
            }
        }
    }

    /**
     * Resolve app key for session ID recovery.
     */
    private fun resolveAppKey(sessionFile: File, sessionId: String?): String? {
        // The explicit id wins; otherwise the session folder's name is used. Null when neither
        // exists.
        val sessionIdValue = sessionId ?: sessionFile.parentFile?.name ?: return null
        var matchedKey: String? = InstanceProvider.getInstance().getConfigHolder().config?.appKey
        // A session id that ends with a known key's hash code belongs to that key
        for (key in KnownKeys.getAppKeys()) {
            // hashCode can be negative, so a key hashing to -42 matches an id ending in "-42". The
            // first match wins; otherwise the configured app key is kept.
            if (sessionIdValue.endsWith(key.hashCode().toString())) {
                matchedKey = key
                break
            }
        }
        return matchedKey
    }

    // Lazy references for private managers
    private val verifierLazy by lazy {
        val observer = InstanceProvider.getInstance().getConfigHolder()
        val environment = EnvironmentResolver()
        VerificationService(context, observer, environment, ApiServiceProvider(), PayloadBuilder(context, environment, observer), offlineParserLazy)
    }
    private val sessionLookupLazy by lazy {
        SessionStartFactory(context, InstanceProvider.getInstance().getConfigHolder(), EnvironmentResolver(), SessionPaths.getRootPath(true) ?: "", null)
    }
    private val offlineParserLazy by lazy { OfflinePayloadParser(context) }

    /**
     * Upload a session by ID and report the result to the SessionUploadOrchestrator.
     *
     * @param sessionId Local session ID to upload
     * @return the UploadResult of the upload
     */
    suspend fun uploadAndReport(sessionId: String): UploadResult {
        // Delegate to uploadById
        val result = uploadById(sessionId)

        // Notify SessionUploadOrchestrator of the upload result
        val orchestrator = SessionUploadOrchestrator.getInstance()
        // A missing-tokens outcome is reported as a verification failure, not as an upload result.
        when (result) {
            is UploadSuccess -> {
                orchestrator.handleResultAsync(
                    sessionId = sessionId,
                    success = true,
                    dataUploaded = result.dataUploaded,
                    videoUploaded = result.videoUploaded,
                    errorMessage = null
                )
            }
            is UploadResult.Failure -> {
                orchestrator.handleResultAsync(
                    sessionId = sessionId,
                    success = false,
                    dataUploaded = result.dataUploaded,
                    videoUploaded = result.videoUploaded,
                    errorMessage = result.errorMessage
                )
            }
            is NoTokensAvailable -> {
                orchestrator.markTerminalErrorAsync(sessionId)
            }
            else -> {
                // InvalidInput or NotReady - no notification needed
            }
        }

        return result
    }
}
