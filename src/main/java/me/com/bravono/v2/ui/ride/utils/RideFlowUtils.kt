package me.com.bravono.v2.ui.ride.utils

/** The ride flow's record of the phone verification step, kept in RidePreferences. */
object RideFlowUtils {

    /** [done] false marks a phone verification in progress (RidePreferences.isPhoneVerification). */
    @JvmStatic
    fun setPhoneVerificationDone(done: Boolean) {
        RidePreferences.setPhoneVerification(!done)
    }
}
