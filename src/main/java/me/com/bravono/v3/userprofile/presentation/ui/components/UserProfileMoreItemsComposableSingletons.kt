/*
 * Supplies a preview body for UserProfileMoreItems. The lambda builds a fixed UserProfileState by
 * hand, with a sample customer, one ProfileConfigs entry and nulls for the prompt text, options
 * and listing lists. It then renders the component with a freshly remembered nav controller and an
 * action handler that ignores every event.
 */
package me.com.bravono.v3.userprofile.presentation.ui.components

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import me.com.bravono.infrastructure.network.response.customer.CustomerResponse
import me.com.bravono.models.Customer
import me.com.bravono.models.PassengerProfileUpgrade
import me.com.bravono.models.ProfileConfigs
import me.com.bravono.models.WalletDetailsV2

internal object UserProfileMoreItemsComposableSingletons {
	/**
	 * Declared as a var, so callers can assign a different composable body in its place.
	 */
	internal var previewLambda : @Composable () -> Unit = 
		@Composable {
			val navController = rememberNavController()
			val preferencesViewModel = UserProfileState(
				userProfileText = null,
				user = Customer(CustomerResponse().apply {
					// Name and phone are set on the response before it is wrapped in Customer.
					name = "Alex Sample"
				}.apply { phone = "+1 555 010 0199" }),
				shouldShowSettingsShimmer = false,
				userProfileSettings = listOf(
					ProfileConfigs(
						PassengerProfileUpgrade(
							arrayOf("male"),
							arrayOf("undergraduate"),
							arrayOf("private"),
							arrayOf("single")
						)
					)
				),
				userProfilePromoPrefs = null,
				userProfileOptions = null,
				userProfileItems = null,
				userProfileMoreItems = null,
				updatedUserProfileSettings = Customer(),
				userWalletStatementHistory = WalletDetailsV2(null,null),
				userProfileItemsClicked = null,
				isEmailVerificationEnable = false
			)
			UserProfileMoreItems(
				navController = navController,
				state = preferencesViewModel,
				onAction = {
				}
			)
		}

}
