package app.session

import com.uxcam.internals.SessionState
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.sync.Mutex

class UploadStateHolder {
    val stateMutex = Mutex()
    /**
     * Starts at NOT_STARTED; stateMutex is separate and never taken automatically.
     */
    val currentState = AtomicReference(SessionState.NOT_STARTED)
}
