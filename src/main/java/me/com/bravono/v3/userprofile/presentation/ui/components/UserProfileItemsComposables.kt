/*
 * Exposes a composable lambda that renders UserProfileItemsContent with a hand-built
 * UserProfileState holding one customer, one ProfileConfigs entry and one name-type listing item.
 * Unlike the item-detail states, accountsPaymentEnabled is false here. Events go to
 * onItemSelected, which ignores them.
 */
package me.com.bravono.v3.userprofile.presentation.ui.components

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import me.com.synetra.theme.common.ColorRoleIndices
import me.com.synetra.theme.common.ComponentIndices
import app.userprofile.UserProfileEvent
import app.userprofile.UserProfileListingItem
import me.com.bravono.infrastructure.network.response.customer.CustomerResponse
import me.com.bravono.models.Customer
import me.com.bravono.models.PassengerProfileUpgrade
import me.com.bravono.models.ProfileConfigs
import me.com.bravono.models.WalletDetailsV2

object UserProfileItemsComposables {
  val itemsLambda: @Composable () -> Unit =
    @Composable { ItemsContent.Content() }

  object ItemsContent {
    @Composable
    fun Content() {
      // The navigation controller comes from rememberNavController, so it is created here and kept
      // across recompositions instead of being passed in. Positional arguments in the state follow
      // UserProfileState's parameter order.
      UserProfileItemsContent(
        navController = rememberNavController(),
        state = UserProfileState(
          null,
          customer = Customer(CustomerResponse().apply {
            // Name and phone are the only response fields set.
            this.name = "Alex Sample"
            this.phone = "+00 000 0000 000"
          }),
          false,
          listOf(
            ProfileConfigs(PassengerProfileUpgrade(
              arrayOf("male"),
              arrayOf("undergraduate"),
              arrayOf("private"),
              arrayOf("single")))
          ),
          null,
          listItems = listOf(
            UserProfileListingItem(
              backgroundColor = ColorRoleIndices.roles.itemBackground(),
              title = "Name",
              hint = "Alex", icon = ComponentIndices.icons.itemIcon(),
              type = UserProfileListingItem.UserProfileItemType.NameType
            )
          ),
          null,
          null,
          currentCustomer = Customer(),
          walletDetailV2 = WalletDetailsV2(null, null),
          null,
          accountsPaymentEnabled = false
        ), onItemSelected = ::onItemSelected
      )
    }
    fun onItemSelected(event: UserProfileEvent) {
    }
  }
}
