package app.startup

import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.v2.ui.ride.utils.RidePreferences

class RcrcToggleSync {

    /**
     * Copies the is_rcrc_enabled remote-config flag into RidePreferences. Each call reads the
     * current value again and overwrites what was stored before.
     */
    fun syncRcrcToggle() {
        RidePreferences.setRcrc(
            RemoteConfigProvider.getBooleanConfig("is_rcrc_enabled")
        )
    }
}
