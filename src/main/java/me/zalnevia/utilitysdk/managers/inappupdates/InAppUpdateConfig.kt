package me.zalnevia.utilitysdk.managers.inappupdates

/**
 * Versions for the in-app update check. calmeLor selects the driver-app look of the update sheet
 * (driver icon and theme) instead of the passenger one.
 */
data class InAppUpdateConfig(
    val minVersion: String,
    val latestVersion: String,
    val calmeLor: Boolean = false
)
