/*
 * Runs GoogleServicesManager.init with no arguments during startup.
 */
package app.startup

import me.com.bravono.infrastructure.service.google.GoogleServicesManager

internal class GoogleServicesInitializer {
    fun initGoogleServices() {
        GoogleServicesManager.init()
    }
}
