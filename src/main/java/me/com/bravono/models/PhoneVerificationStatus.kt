/*
 * Overall phone verification states, each paired with a fixed string value.
 */
package me.com.bravono.models

enum class PhoneVerificationStatus(val value: String) {
    PENDING("Pending"),
    NOT_VERIFIED("NotVerified"),
    VERIFIED("Verified"),
}
