/*
 * Starts listening to remote config and routes the app by its maintenance state. Default values
 * are set first, and the update listener is registered after them. Each update that is delivered
 * picks one of two navigation targets.
 */
package app.startup

import android.content.Context
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.firebase.remoteconfig.ServiceStateChecker

class RemoteConfigObserver(
    private val context: Context,
) {

    fun observeRemoteConfig() {
        // Defaults are set before the listener is registered so that reads have values before any
        // fetched config arrives.
        RemoteConfigProvider.setupDefaultValues(context)
        // The same context held by this object is used for every navigation the listener triggers.
        RemoteConfigProvider.listenForUpdates(::applyRemoteConfigSync)
    }

    private fun applyRemoteConfigSync(isMaintenance: Boolean) {
        // True sends the app to the maintenance screen, and false asks for the splash screen only
        // if the checker considers the app ready.
        when (isMaintenance) {
            true -> ServiceStateChecker.navigateToUnderMaintenance(context)
            else -> ServiceStateChecker.navigateToSplashIfReady(context)
        }
    }
}
