/*
 * Builds a RideManager with a new RideNotifier as its event listener; each call makes fresh
 * instances.
 */
package app.startup

import me.com.bravono.domain.managers.RideManager
import me.com.bravono.infrastructure.service.notification.RideNotifier

internal class RideManagerFactory {
    fun createRideManager(): RideManager {
        val eventListener = RideNotifier()
        return RideManager(eventListener)
    }
}
