/*
 * Stops a recording session under the shared state mutex. requestStop reads the current state and
 * hands only ACTIVE sessions to stopSession. Every other state logs a skip, reports false to the
 * callback and returns false. stopSession marks the state STOPPED, unpauses the repository and
 * runs the shared stop coordinator on the IO dispatcher. It then reports the outcome both to the
 * callback and as its return value.
 */
package app.session

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.screenshot.core.ScreenshotManager
import com.uxcam.datamodel.SdkSettings
import app.session.LogCategory
import com.uxcam.internals.SessionState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import screenaction.ScreenActionModule

/**
 * Handles stopping the replay session in a thread-safe manner.
 */
class SessionStopper(
  private val context: Context,
  private val stateHolder: UploadStateHolder,
  private val sessionRepository: SessionRepository
) {

  // Lazily creates the shared container and its stop coordinator.
  private val stopCoordinator: SessionStopCoordinator = run {
    // Runs once per instance at construction. A missing container or coordinator is created and
    // stored on the shared container, so later instances reuse it.
    if (SdkContainer.instance == null) {
      SdkContainer.instance = SdkContainer(ScreenshotManager.getInstance(), ScreenActionModule.getInstance())
    }
    val container = SdkContainer.instance!!
    if (container.sessionStopCoordinator == null) {
      container.sessionStopCoordinator = SessionStopCoordinator(container.getEventBuilder(), container.getSessionStore())
    }
    container.sessionStopCoordinator!!
  }

  private val stopDispatcher: CoroutineDispatcher = Dispatchers.IO

  /**
   * Called from requestStop within stateMutex. Does the actual stop work.
   *
   * Expected logs on success:
   * - [SESSION_STOP_REQUEST] State=ACTIVE ...
   * - [SESSION_STOPPING] State=ACTIVE Stopping=true ...
   * - [SESSION_STOPPED] State=STOPPED SessionEnded=true
   */
  @Suppress("LongParameterList")
  suspend fun stopSession(isManual: Boolean, reason: String, skipUpload: Boolean, callback: ResultCallback2?): Boolean {
    // Read up front; a null project key is reported as an empty string.
    val projectKey = SdkSettings.projectKey.orEmpty()

    InternalLogger.log(
      "[SESSION_STOPPING] State=ACTIVE Stopping=true " +
          "IsManual=$isManual SkipUpload=$skipUpload TriggeringUpload=${!skipUpload}",
      type = 1,
      tag = LogCategory.SESSION
    )

    // State becomes STOPPED before the coordinator runs, so it stays STOPPED even when the stop
    // below throws, and later requests are skipped as AlreadyStopped.
    stateHolder.currentState.set(SessionState.STOPPED)
    sessionRepository.isPaused = false

    return try {
      // Success is reported through this main-looper wrapper, while the error path below calls the
      // callback as given.
      val wrappedCallback = callback?.let {
        HandlerListenerWrapper(Handler(Looper.getMainLooper()), callback)
      }

      // Switching dispatchers suspends while requestStop still holds the mutex, so other stop
      // requests wait until the coordinator returns.
      withContext(stopDispatcher) {
        // A stop that uploads keeps uploads enabled until they finish.
        stopCoordinator.stopSession(keepUploadEnabled = !skipUpload)
      }
      wrappedCallback?.onResult(projectKey, true)

      InternalLogger.log("[SESSION_STOPPED] State=STOPPED SessionEnded=true", 1, LogCategory.SESSION)

      true
    } catch (e: CancellationException) {
      // Rethrown so cancellation propagates; since CancellationException is an Exception, the
      // catch below would otherwise swallow it and return false.
      throw e
    } catch (e: Exception) {
      InternalLogger.log(
        "[SESSION_STOP_ERROR] Error=${e::class.java.simpleName} Message=${e.message} Stack=${android.util.Log.getStackTraceString(e)}",
        2,
        tag = LogCategory.SESSION
      )
      callback?.onResult(projectKey, false)
      false
    }
  }

  /**
   * Checks state under mutex before proceeding.
   *
   * Expected logs:
   * - [SESSION_STOP_REQUEST] State=... IsManual=true/false ServiceRunning=true/false
   * - If AlreadyStopped:
   *   [SESSION_STOP_SKIP] State=STOPPED Reason=AlreadyStopped Result=false
   */
  suspend fun requestStop(
    isManual: Boolean,
    reason: String,
    skipUpload: Boolean,
    callback: ResultCallback2?
  ): Boolean {
    return stateHolder.stateMutex.withLock {
      val currentState = stateHolder.currentState.get()
      // Any non-empty reason is logged as IsCrashed=true; the flag only feeds the log line.
      val isCrashHandled = reason.isNotEmpty()
      val serviceState = if (SdkState.isServiceRunning) "true" else "false"

      InternalLogger.log(
        "[SESSION_STOP_REQUEST] State=$currentState IsManual=$isManual " +
            "IsCrashed=$isCrashHandled ServiceRunning=$serviceState SkipUpload=$skipUpload",
        type = 1,
        tag = LogCategory.SESSION
      )

      when (currentState) {
        SessionState.NOT_CONFIGURED -> {
          logSkip(SessionState.NOT_CONFIGURED, "NotRecording")
          callback?.onResult(SdkSettings.projectKey.orEmpty(), false)
          false
        }

        SessionState.ACTIVE -> {
          stopSession(isManual, reason, skipUpload, callback)
        }

        // CONFIGURED and READY are reported as AlreadyStopped, the same as STOPPED.
        SessionState.STOPPED, SessionState.CONFIGURED, SessionState.READY -> {
          logSkip(currentState, "AlreadyStopped")
          callback?.onResult(SdkSettings.projectKey.orEmpty(), false)
          false
        }

        SessionState.NOT_STARTED -> {
          logSkip(SessionState.NOT_STARTED, "SessionNotActive")
          callback?.onResult(SdkSettings.projectKey.orEmpty(), false)
          false
        }
      }
    }
  }

  companion object {
    /**
     * Skip lines use log type 4, unlike the type 1 request and progress lines.
     */
    private fun logSkip(state: SessionState, reason: String) {
      InternalLogger.log(
        "[SESSION_STOP_SKIP] State=$state Reason=$reason Result=false",
        type = 4,
        tag = LogCategory.SESSION
      )
    }
  }
}
