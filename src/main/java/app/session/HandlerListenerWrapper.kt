/*
 * Delivers session results to the wrapped listener on the handler's looper thread, calling it
 * directly when already there and posting otherwise.
 */
package app.session

import android.os.Handler
import android.os.Looper

internal class HandlerListenerWrapper(
    private val handler: Handler,
    private val listener: ResultCallback2
) : ResultCallback2 {

    override fun onResult(sessionId: String, flag: Boolean) {
        if (Looper.myLooper() == handler.looper) {
            listener.onResult(sessionId, flag)
        } else {
            handler.post { listener.onResult(sessionId, flag) }
        }
    }
}
