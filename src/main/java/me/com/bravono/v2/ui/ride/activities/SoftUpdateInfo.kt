/*
 * Supplies the soft-update settings. The minimum supported version is read from remote config, the
 * current version is a fixed string, and forced update is always off.
 */
package me.com.bravono.v2.ui.ride.activities

import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.zalnevia.utilitysdk.managers.inappupdates.SoftUpdateConfigProvider

class SoftUpdateInfo : SoftUpdateConfigProvider {
    override fun minSupportedVersion() = RemoteConfigProvider.getRemoteString("soft_update_min_supported_version")

    override fun isForceUpdate() = false

    override fun currentVersion() = "21.26.3"
}
