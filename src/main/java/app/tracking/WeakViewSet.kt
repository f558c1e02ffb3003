/*
 * Tracks views through weak references so they can still be garbage collected; stale entries stay
 * until purgeCleared runs.
 */
package app.tracking

import android.view.View
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

internal class WeakViewSet : SessionStore {

    /**
     * Keys act as a set, and two references to one view count as separate entries.
     */
    private val views = ConcurrentHashMap<WeakReference<*>, Unit>()

    override fun add(reference: WeakReference<*>) {
        synchronized(this) {
            views[reference] = Unit
        }
    }

    override fun purgeCleared() {
        synchronized(this) {
            // Removes through the key iterator so entries go while being walked.
            val iterator = views.keys.iterator()

            while (iterator.hasNext()) {
                if (iterator.next().get() == null) {
                    iterator.remove()
                }
            }
        }
    }

    override fun contains(view: View): Boolean {
        synchronized(this) {
            // Matches by identity, so an equal but distinct view is not found.
            return views.keys.any { it.get() === view }
        }
    }
}
