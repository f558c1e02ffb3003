package app.session

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Where a stop that restarts the session runs, apart from the lifecycle callers. */
object SessionStopScope {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
