/*
 * Adds a new DefaultListener to this instance's own hash set of listeners.
 */
package app.startup

import app.listener.DefaultListener

internal class ListenerRegistry {
    private val listeners: MutableSet<Any> = hashSetOf<Any>()

    fun addDefaultListener() {
        listeners.add(DefaultListener())
    }
}
