/*
 * Pairs the single session type with its lowercase string, read through type.
 */
package me.com.bravono.network.retrofit.requests

enum class SessionType(val type: String) {
    CUSTOMER("customer")
}
