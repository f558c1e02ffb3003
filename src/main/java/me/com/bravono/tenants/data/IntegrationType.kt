/*
 * Kinds of tenant integration; parse ignores case and maps null or unrecognized text to UNKNOWN.
 */
package me.com.bravono.tenants.data

enum class IntegrationType {
    WEB,
    API,
    SDK,
    UNKNOWN;

    companion object {
        fun parse(raw: String?): IntegrationType =
            when (raw?.lowercase()) {
                "web" -> WEB
                "api" -> API
                "sdk" -> SDK
                else -> UNKNOWN
            }
    }
}
