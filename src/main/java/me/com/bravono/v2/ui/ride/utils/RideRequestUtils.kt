package me.com.bravono.v2.ui.ride.utils

import me.com.bravono.domain.managers.SessionManager

/**
 * The welcome screen's checks before the ride request flow: the one-time intro and the signed-in
 * customer's verified phone.
 */
object RideRequestUtils {

    private const val WELCOME_SHOWN_KEY = "PREFS_WELCOME_INTRO"

    /** True until markWelcomeShown has run once on this install. */
    @JvmStatic
    fun shouldShowWelcome(): Boolean = RidePreferences.isEnabled(WELCOME_SHOWN_KEY)

    @JvmStatic
    fun markWelcomeShown() = RidePreferences.disable(WELCOME_SHOWN_KEY)

    /** False with nobody signed in. */
    @JvmStatic
    fun isPhoneVerified(): Boolean = SessionManager.getInstance().customer?.isPhoneVerified == true
}
