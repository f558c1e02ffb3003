package me.com.bravono.v3.onboarding.navigation

/**
 * Destinations of the onboarding nav graph. path is the route the graph registers and navigates
 * to; LetsGetStarted is registered with a focus placeholder.
 */
sealed class NavigationItem(val path: String) {

    // Appends named placeholders for NavHost, e.g. LetsGetStarted.withPlaceholders("focus") gives
    // "lets_get_started/{focus}".
    fun withPlaceholders(vararg args: String): String {
        return buildString {
            append(path)
            args.forEach { append("/{$it}") }
        }
    }

    data object LetsGetStarted : NavigationItem("lets_get_started")

    data object EnterPhoneNumber : NavigationItem("enter_phone_number")

    data object EnterOtp : NavigationItem("enter_otp")

    data object GeneralInformation : NavigationItem("general_information")

    data object Ivr : NavigationItem("ivr")
}
