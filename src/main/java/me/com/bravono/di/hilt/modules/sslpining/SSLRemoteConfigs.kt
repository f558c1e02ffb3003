package me.com.bravono.di.hilt.modules.sslpining

import com.google.gson.annotations.SerializedName

/**
 * Model representing the remote SSL pinning configuration.
 *
 * @property mode The operational mode of SSL pinning: WARNING or ERROR.
 * @property hosts List of host patterns subject to pinning.
 */
data class SSLRemoteConfigs(
    @SerializedName("mode") val mode: Mode,
    @SerializedName("hosts") val hosts: List<String>
) {
    /**
     * Enumerates available modes of operation for SSL Pinning.
     */
    enum class Mode {
        /**
         * The wire values are lowercase, so the JSON must say "warning" or "error", not the
         * constant names.
         */
        @SerializedName("warning") WARNING,
        @SerializedName("error") ERROR
    }
}
