package app.session

import kotlinx.coroutines.Job

/** The recorder's crash handling; its running job is cancelled when the session stops. */
class CrashHandler {
    @Volatile
    var job: Job? = null
}
