package me.com.bravono.onboarding.utlis

/**
 * Small typed container for dynamic parameters.
 */
data class DynamicParams(val params: Map<String, Any?>) {
    /**
     * The reified cast throws on a mismatched type, or on a missing key unless T is nullable.
     */
    inline fun <reified T> getValue(key: String): T = params[key] as T
}
