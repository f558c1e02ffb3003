/*
 * Gson model of Android version settings read from JSON, with @JvmField exposing each value to
 * Java as a plain public field.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

data class AndroidVersion(
        @JvmField @SerializedName("version") val version: String? = null,
        @JvmField @SerializedName("mandatory_version") val mandatoryVersion: String? = null,
        @JvmField @SerializedName("mandatory") val mandatory: Boolean = false,
        @JvmField @SerializedName("ban") val ban: List<String>? = null,
        @JvmField @SerializedName("minimum_version") val minimumVersion: List<String>? = null
) {

    override fun toString(): String {
        return "AndroidVersion(version=$version, mandatory_version=$mandatoryVersion, mandatory=$mandatory, ban=$ban, minimum_version=$minimumVersion)"
    }
}
