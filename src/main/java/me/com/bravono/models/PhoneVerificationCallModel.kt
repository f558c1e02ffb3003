package me.com.bravono.models

/**
 * State of a phone-verification call. callStatus holds a PhoneVerificationCallStatus value text and
 * verificationStatus a PhoneVerificationStatus value text; verificationId names the call when its
 * status is polled. All are null before the first status arrives.
 */
data class PhoneVerificationCallModel(
    val verificationId: String? = null,
    val callStatus: String? = null,
    val verificationStatus: String? = null,
)
