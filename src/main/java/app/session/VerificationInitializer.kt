/*
 * Declares an internal class with no body whose constructor takes a context, a request JSON, a
 * session repository, a clock state and a cleaner.
 */
package app.session

import android.content.Context
import app.service.ClockState
import org.json.JSONObject

internal class VerificationInitializer(
    context: Context,
    requestBody: JSONObject,
    sessionRepository: SessionRepository,
    serviceHandler: ClockState,
    verificationUtil: UsidFileCleaner,
)
