package app.session

import android.app.Application

/**
 * Lazy registration of memory pressure callbacks.
 *
 * The shared listener is created and registered on the first request.
 */
object MemoryCallbackRegistrar {
    fun getInstance(application: Application): MemoryPressureListener {
        val existing = MemoryPressureListener.instance
        // Later calls reuse the stored listener, so registerComponentCallbacks runs only when no
        // instance is stored yet.
        if (existing != null) return existing

        val newInstance = MemoryPressureListener()
        MemoryPressureListener.instance = newInstance

        application.registerComponentCallbacks(newInstance)

        return newInstance
    }
}
