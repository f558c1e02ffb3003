/*
 * Only sets DarbNavigation.navigationModel to null.
 */
package app.startup

import app.navigation.DarbNavigation

internal class LoggerInitializer {
    fun initLogger() {
        DarbNavigation.navigationModel = null
    }
}
