/*
 * Maps lowercase snake-case strings onto Serializable banner call-to-action kinds, and any
 * unrecognized input falls back to UNSPECIFIED.
 */
package me.com.bravono.models.enums

import java.io.Serializable

enum class BannerCTAType : Serializable {
    PickUp, DropOff, DESTINATION, REDIRECTION, DisplayOnly, WalletPage, EditProfilePage, HelpCenterPage, AddCreditPage, SubscriptionLandingPage, UNSPECIFIED;

    companion object {
        @JvmStatic
        fun resolve(value: String?): BannerCTAType{
            // Matching is exact and case-sensitive, so null, "PickUp" or "add_credit_page" all
            // give UNSPECIFIED, while AddCreditPage is keyed by "add_credit_card_page".
            return when(value){
                "pickup" -> PickUp
                "dropoff" -> DropOff
                "destination" -> DESTINATION
                "wallet_page" -> WalletPage
                "edit_profile_page" -> EditProfilePage
                "help_center_page" -> HelpCenterPage
                "add_credit_card_page" -> AddCreditPage
                "redirection" -> REDIRECTION
                "subscription_landing_page" -> SubscriptionLandingPage
                "display_only" -> DisplayOnly
                else -> UNSPECIFIED
            }
        }
    }
}
