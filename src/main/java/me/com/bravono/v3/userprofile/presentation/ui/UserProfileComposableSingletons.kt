/*
 * Renders UserProfileScreen with fixed sample data instead of a loaded profile. It builds a
 * customer from a response with a name and phone, one profile upgrade with a single option per
 * config array, and one Name listing item. These are passed positionally into UserProfileState
 * with the remaining fields left null, false or empty. Navigation uses a locally remembered
 * controller, and onAction ignores every action, so taps in this sample change nothing.
 */
package me.com.bravono.v3.userprofile.presentation.ui

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import me.com.synetra.theme.common.ColorRoleIndices
import me.com.synetra.theme.common.ComponentIndices
import me.com.bravono.infrastructure.network.response.customer.CustomerResponse
import me.com.bravono.models.Customer
import me.com.bravono.models.PassengerProfileUpgrade
import me.com.bravono.models.ProfileConfigs
import me.com.bravono.models.WalletDetailsV2
import me.com.bravono.v3.userprofile.presentation.ui.components.UserProfileState
import app.userprofile.UserProfileListingItem

/**
 * Internal, so the sample lambda is visible only inside this module.
 */
internal object UserProfileComposableSingletons {
    // Sample content for the user profile screen
    val userProfileScreenPreview: @Composable () -> Unit = {
        val navController = rememberNavController()
        val customer = Customer(
            CustomerResponse().apply {
                // The listing item below is built separately with its own "Alex" value, so
                // changing this name does not change the row shown.
                name = "Alex Example"
                // Only name and phone are set on the response; every other customer field keeps
                // the response's defaults.
                phone = "+00 000 0000 000"
            }
        )
        val profileUpgrades = listOf(
            PassengerProfileUpgrade(
                ProfileConfigs(
                    arrayOf("male"),
                    arrayOf("undergraduate"),
                    arrayOf("private"),
                    arrayOf("single")
                )
            )
        )
        val listingItems = mutableListOf(
            UserProfileListingItem(
                ComponentIndices.userIcon(),
                "Name",
                "Alex",
                iconTint = ColorRoleIndices.iconTint(),
                type = UserProfileListingItem.ItemType.Name
            )
        )
        val state = UserProfileState(
            null,
            customer,
            false,
            profileUpgrades,
            null,
            listingItems,
            null,
            null,
            Customer(),
            WalletDetailsV2(null, null),
            null,
            false
        )
        UserProfileScreen(
            navController = navController,
            state = state,
            onAction = {}
        )
    }

}
