/*
 * Carries one session's identifiers, offline flag, verified settings, folder, creation time and
 * optional video config.
 */
package app.session

import java.io.File

data class SessionContext(
    val localSessionId: String,
    val backendSessionId: String?,
    val isOfflineSession: Boolean,
    val verifiedSettings: VerifiedSettings,
    val sessionFolder: File,
    val createdTime: Long,
    val videoConfig: VideoSessionConfig?
)
