/*
 * Picks an ETA address from the remote config eta_mode value. LOC_ENGINE_ETA mode prefers the
 * loc-engine address and falls back to etaAddress when it is null.
 */
package me.com.bravono.utils

import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider

object EtaModeResolver {

    @JvmStatic
    fun resolveEtaAddress(
        etaAddress: String?,
        locEngineEtaAddress: String?
    ): String? {
        val value = RemoteConfigProvider.getRemoteString("eta_mode")
        val mode = ETAMode.fromValue(value)
        return when (mode) {
            ETAMode.LOC_ENGINE_ETA -> locEngineEtaAddress ?: etaAddress

            ETAMode.ETA -> etaAddress
        }
    }
}
