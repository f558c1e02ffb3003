package me.zalnevia.utilitysdk.managers.inappupdates

/**
 * Supplies the versions a soft-update prompt compares.
 */
interface SoftUpdateConfigProvider {

    fun minSupportedVersion(): String

    fun isForceUpdate(): Boolean

    fun currentVersion(): String
}
