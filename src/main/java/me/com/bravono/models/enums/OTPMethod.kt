package me.com.bravono.models.enums

/**
 * Enum to specify how OTP should be sent
 * */
enum class OTPMethod {
    SMS, VERIFICATION_SERVICE
}
