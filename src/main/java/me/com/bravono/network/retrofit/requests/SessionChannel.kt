/*
 * Pairs each channel constant with its lowercase string, read through channel.
 */
package me.com.bravono.network.retrofit.requests

enum class SessionChannel(val channel: String) {
    SMS("sms"),
    EMAIL("email")
}
