package app.session

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Each holder builds one SessionLifecycleHandler with its own coroutine scope on Dispatchers.a().
 */
class ActivityObserverHolder(sessionRepository: Marker2) {
    val observer = SessionLifecycleHandler(
        sessionRepository = sessionRepository,
        coroutineScope = CoroutineScope(Dispatchers.a()),
        observerTag = "ActivityCountingObserver"
    )
}
