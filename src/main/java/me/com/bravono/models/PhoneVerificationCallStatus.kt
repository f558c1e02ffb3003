/*
 * Phone verification call states, each paired with a fixed string value that includes spaces.
 */
package me.com.bravono.models

enum class PhoneVerificationCallStatus(val value: String) {
    PENDING("Pending"),
    CONNECTED("Connected"),
    NOT_CONNECTED("Not Connected"),
}
