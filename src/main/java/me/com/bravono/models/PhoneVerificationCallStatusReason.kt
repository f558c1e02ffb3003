/*
 * Reasons for a verification call status, each with a fixed string whose letter case varies by
 * entry.
 */
package me.com.bravono.models

enum class PhoneVerificationCallStatusReason(val value: String) {
    BUSY("Busy"),
    ANSWERED("ANSWERED"),
    CONGESTION("CONGESTION"),
    RING_TIMEOUT("Ring Timeout"),
}
