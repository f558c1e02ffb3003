/*
 * This re-verifies an upload session with the verification service and returns the verified token,
 * or null. It builds a VerificationContext from the factory's device, app and SDK info, the
 * current network state and the screen metrics. The verify call runs on the IO dispatcher. A
 * Failure result or any exception yields null, so callers only need to check for null.
 */
package app.session

import android.content.Context
import com.uxcam.datamodel.d_2
import com.uxcam.internals.lr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util.NetworkUtils

class BatchReVerifier(
    val context: Context,
    val verificationService: VerificationService,
    val contextBuilder: SessionStartFactory
) {

    suspend fun reVerify(sessionId: String, config: UploadSessionConfig): String? {
        return try {
            val appContext = context
            val sdkEnabled = d_2.a
            // With no connection, this returns null before any request is made.
            if (!NetworkUtils.isConnected(appContext, true)) {
                LogHelper.tag("BatchReVerificationService")
                return null
            }
            val deviceId = config.deviceId
            // The second argument is true while the config is not yet complete.
            val session = SessionConfig(
                    deviceId,
                    !config.isComplete()
                )
            val deviceInfo = contextBuilder.deviceInfo()
            val appInfo = contextBuilder.appInfo()
            val sdkInfo = contextBuilder.sdkInfo()
            // Connectivity is checked on contextBuilder.context: disconnected maps to
            // DISCONNECTED, connected and metered to METERED, and otherwise to CONNECTED.
            val networkType = if (!NetworkUtils.isConnected(contextBuilder.context, true)) {
                lr.DISCONNECTED
            } else if (NetworkUtils.isMetered(contextBuilder.context)) {
                lr.METERED
            } else {
                lr.CONNECTED
            }
            // refresh is called before each of width, height and density is read.
            val metrics = contextBuilder.screenMetrics.value
            metrics.refresh()
            val width = metrics.width
            metrics.refresh()
            val height = metrics.height
            metrics.refresh()
            val density = metrics.density
            val (widthValue, heightValue, densityValue) = Triple(width, height, density)
            val screenMetrics = ScreenMetrics(widthValue, heightValue, densityValue)
            val verificationContext = VerificationContext(
                deviceInfo,
                appInfo,
                sdkInfo,
                session,
                networkType,
                screenMetrics,
                true
            )
            // The caller's coroutine suspends until verify returns on the IO dispatcher.
            val result = withContext(Dispatchers.IO) {
                verificationService.verify(verificationContext, sessionId)
            }

             // The when is the value of the try: Failure gives null, and success gives the
             // verified settings' token.
             when (val third=result) {
                is Failure  -> {
                    LogHelper.tag("BatchReVerificationService")
                    null
                }


                is UploadSettingsSuccess -> {
                    val first=third.verifiedSettings
                    LogHelper.tag("BatchReVerificationService")
                    first.token

                }

            }
        } catch (e: Exception) {
            // This log uses config.id rather than sessionId, and the exception is turned into a
            // null result.
            LogHelper.tag("BatchReVerificationService")
                .error(e, "Verification request failed for session %s", config.id)
            null
        }
    }
}
