/*
 * Maps remote config text to an ETA mode, and unknown or null values become ETA.
 */
package me.com.bravono.utils

enum class ETAMode(val value: String) {
    ETA("eta"),
    LOC_ENGINE_ETA("loc_engine_eta");

    companion object {
        fun fromValue(value: String?): ETAMode {
            return entries.find { it.value == value } ?: ETA
        }
    }
}
