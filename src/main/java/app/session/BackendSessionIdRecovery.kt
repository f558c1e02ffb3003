/*
 * Obtains a backend session id for a locally stored session by forcing a fresh verification call,
 * built from the environment, device, app and network details that the SessionStartFactory
 * provides. A non-empty id returned by verification is registered with the
 * SessionUploadOrchestrator for the session folder, and the folder's usid files are then deleted.
 * The raw verification response is cached in preferences under a key derived from that id. Errors
 * while persisting are rethrown into the outer handler, while errors while caching are swallowed.
 */
package app.session

import app.util.NetworkUtils
import com.uxcam.internals.NetworkStatus
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Handles recovery of backend sessionId via re-verification
 */
internal class BackendSessionIdRecovery {

    /**
     * Re-verify to obtain a real backend sessionId for a session
     *
     * @return VerificationSuccess with real sessionId, or SessionIdFailure
     */
    suspend fun recoverBackendSessionId(
        verificationService: VerificationService,
        localSessionId: String,
        storedBackendSessionId: String,
        sessionFolder: File,
        offlinePayloadParser: OfflinePayloadParser?,
        sessionStartFactory: SessionStartFactory,
    ): SessionIdResult {
        // Every outcome, including thrown errors other than cancellation, becomes a SessionIdResult;
        // cancellation propagates to the caller.
        return try {
            LogHelper.tag(TAG)

            val sessionInfo = SessionConfig(null, false)
            val environment = sessionStartFactory.createEnvironmentInfo()
            val device = sessionStartFactory.createDeviceInfo()
            val app = sessionStartFactory.buildAppInfo()
            val context = sessionStartFactory.context
            // A connected and metered network gives METERED, a connected unmetered network gives
            // CONNECTED, and no connection gives DISCONNECTED; metering is checked only after a
            // connection is found.
            val networkStatus = if (NetworkUtils.isConnected(context, true)) {
                if (NetworkUtils.isMetered(sessionStartFactory.context)) NetworkStatus.METERED else NetworkStatus.CONNECTED
            } else {
                NetworkStatus.DISCONNECTED
            }

            val verificationContext = VerificationContext(
                environment = environment,
                deviceInfo = device,
                appInfo = app,
                sessionInfo = sessionInfo,
                networkStatus = networkStatus,
                pendingCounts = sessionStartFactory.counters?.let {
                    // pendingCounts stays null when the factory has no counters.
                    PendingCounts(it.uploadedCount, it.pendingCount, it.debugLogCount)
                },
                forceRefresh = true
            )

            // verify runs on the IO dispatcher, so the caller suspends until verification
            // finishes; the context is built with forceRefresh set.
            val outcome =
                withContext(Dispatchers.IO) {
                    verificationService.verify(verificationContext, localSessionId)
                }

            // Only UploadSettingsSuccess can produce a VerificationSuccess; Failure and any other
            // result map to SessionIdFailure.
            when (outcome) {
                is UploadSettingsSuccess -> {
                    val newBackendId = outcome.verifiedSettings.sessionId

                    // A null or empty sessionId counts as a failure, so nothing is persisted or
                    // cached.
                    if (!newBackendId.isNullOrEmpty()) {
                        // Persist the real sessionId for the session folder
                        try {
                            if (!sessionFolder.exists()) {
                                sessionFolder.mkdirs()
                            }
                            val sessionApiClient = UsidFileCleaner()

                            if (!sessionFolder.exists()) {
                                sessionFolder.mkdirs()
                            }
                            // Store the sessionId for the upload job
                            SessionUploadOrchestrator.getInstance().assignBackendSessionId(
                                sessionFolder.name,
                                sessionFolder,
                                newBackendId,
                            )
                            // Registration happens before the usid files are deleted, so if
                            // registration throws, those files are left in place.
                            SessionUploadOrchestrator.getInstance()
                                .updateAsync(sessionFolder.name, sessionFolder, newBackendId)
                            sessionApiClient.deleteUsidFiles(sessionFolder)
                        } catch (e: Throwable) {
                            LogHelper.tag(TAG)
                                .error(
                                    e,
                                    "[UPLOAD-FLOW][RECOVERY] Failed to persist backend sessionId=%s for folder=%s",
                                    newBackendId,
                                    sessionFolder.name,
                                )
                            // Rethrown so that the outer catch logs it again and returns
                            // SessionIdFailure; the caching step below is then skipped.
                            throw e
                        }

                        // Caching runs only after persisting succeeded, and its own errors are
                        // swallowed, so it never changes the returned result.
                        cacheBackendSessionId(offlinePayloadParser, newBackendId, outcome)

                        LogHelper.tag(TAG)

                        VerificationSuccess(backendSessionId = newBackendId)
                    } else {
                        LogHelper.tag(TAG)
                            .error(
                                "[UPLOAD-FLOW][RECOVERY] Verification succeeded but sessionId missing for session=%s",
                                storedBackendSessionId,
                            )

                        SessionIdFailure(error = "Verification succeeded but no sessionId received")
                    }
                }
                is Failure -> {
                    // Uses the failure's message; when that message is null, the enum name of its
                    // reason is reported instead.
                    val errorReason = outcome.message ?: outcome.reason.name
                    LogHelper.tag(TAG)
                        .error(
                            "[UPLOAD-FLOW][RECOVERY] Verification failed for session=%s reason=%s",
                            storedBackendSessionId,
                            errorReason,
                        )
                    SessionIdFailure(error = errorReason)
                }
                else -> SessionIdFailure(error = "Unexpected verification result: $outcome")
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so the coroutine cancels normally instead of being reported
            // as a SessionIdFailure.
            if (e is CancellationException) throw e
            LogHelper.tag(TAG)
                .error(
                    e,
                    "[UPLOAD-FLOW][RECOVERY] Exception during backend session recovery for session=%s",
                    storedBackendSessionId,
                )
            SessionIdFailure(
                error = "Exception during re-verification: ${e.message}",
            )
        }
    }

    companion object {
        private const val TAG = "BackendSessionIdRecovery"
        /**
         * One shared instance; the class keeps no state, so the same instance can serve any
         * session.
         */
        val instance = BackendSessionIdRecovery()


        /**
         * Writes the raw verification response and its creation time as a JSON string into the
         * parser's preferences; it returns without writing when either the parser or the raw
         * response is null.
         */
        private fun cacheBackendSessionId(
            offlinePayloadParser: OfflinePayloadParser?,
            backendSessionId: String,
            verifiedSettings: UploadSettingsSuccess,
        ) {
            if (offlinePayloadParser == null) {
                LogHelper.tag(TAG)
                return
            }

            val payload = verifiedSettings.rawResponse
            if (payload == null) {
                LogHelper.tag(TAG)
                return
            }

            try {
                val cachedVerification =
                    CachedVerification(
                        payload = payload,
                        createdAt = System.currentTimeMillis(),
                    )
                val preferenceHelper = offlinePayloadParser.preferenceHelper

                // The key uses String.hashCode of the id, so ids with equal hashes share one
                // entry; for example "ab" hashes to 97*31+98 = 3105, giving
                // verification_cache_session_3105.
                val verificationKey = "verification_cache_session_${backendSessionId.hashCode()}"

                preferenceHelper.putString(
                    verificationKey,
                    JSONObject()
                        .apply {
                            put("payload", cachedVerification.payload)
                            put(
                                "created_at",
                                cachedVerification.createdAt,
                            )
                        }.toString(),
                )

                LogHelper.tag(TAG)
            } catch (e: Throwable) {
                // Any error while caching is swallowed here and never reaches the caller.
                LogHelper.tag(TAG)
            }
        }
    }
}
