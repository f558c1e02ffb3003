package app.session

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Each holder builds one SessionLifecycleHandler with its own coroutine scope on Dispatchers.IO.
 */
class ActivityObserverHolder(sessionRepository: SessionRepository) {
    val observer = SessionLifecycleHandler(
        sessionRepository = sessionRepository,
        backgroundScope = CoroutineScope(Dispatchers.IO),
        sourceTag = "ActivityCountingObserver"
    )
}
