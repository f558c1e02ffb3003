/*
 * Says where a tenant's auth token goes; parse matches names case-insensitively, and null or
 * unknown text gives NONE.
 */
package me.com.bravono.tenants.data

enum class AuthTokenPlacement {
    QUERY_PARAM,
    HEADER,
    BOTH,
    NONE;

    companion object {
        fun parse(raw: String?): AuthTokenPlacement =
            when (raw?.lowercase()) {
                "query_param" -> QUERY_PARAM
                "header" -> HEADER
                "both" -> BOTH
                else -> NONE
            }
    }
}
