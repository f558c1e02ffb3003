package app.tracking

import android.view.View
import java.lang.ref.WeakReference

/**
 * The screen-action module's set of views (ScreenActionModule.getSessionStore), held weakly.
 */
interface SessionStore {
    fun add(reference: WeakReference<*>)

    fun purgeCleared()

    fun contains(view: View): Boolean
}
