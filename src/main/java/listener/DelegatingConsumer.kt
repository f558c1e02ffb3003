/*
 * Forwards each accepted value to a listener that is set later.
 */
package listener

import androidx.core.util.Consumer

open class DelegatingConsumer : Consumer<Any?> {
    private var listener: Consumer<Any?>? = null

    fun setListener(listener: Consumer<Any?>) {
        this.listener = listener
    }

    override fun accept(t: Any?) {
        // Calling accept before setListener throws.
        val current = listener ?: throw NullPointerException("Listener is not set.")
        current.accept(t)
    }
}
