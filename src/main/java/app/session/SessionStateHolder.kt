package app.session

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.sync.Mutex

/** The start coordinator's state and the mutex that guards its transitions. */
class SessionStateHolder {
    val stateMutex = Mutex()
    val currentState = AtomicReference(SdkState.IDLE)
}
