package app.session

import com.uxcam.internals.jq
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.sync.Mutex

class UploadStateHolder {
    val stateMutex = Mutex()
    /**
     * Starts at jq.IDLE; stateMutex is separate and never taken automatically.
     */
    val currentState = AtomicReference<jq>(jq.IDLE)
}
