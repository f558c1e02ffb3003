/*
 * Exposes two composable lambdas that render UserProfilePrimaryButton and UserProfileItemDetail
 * against the same hand-built UserProfileState: one customer, one ProfileConfigs entry, a single
 * name-type listing item and payments enabled. Both pass empty label strings and route events to
 * an onItemSelected that does nothing, so taps have no effect. The two states are built
 * separately, so a change to one does not reach the other.
 */
package me.com.bravono.v3.userprofile.presentation.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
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

object UserProfileItemDetailComposables {
  val itemDetailLambda: @Composable () -> Unit =
    @Composable { ItemDetailContent.Content() }
  val itemDetailFillLambda: @Composable () -> Unit =
    @Composable { ItemDetailFillContent.Content() }

  object ItemDetailFillContent {
    @Composable
    fun Content() {
      // Stretched to full width by fillMaxWidth. The state mixes positional and named arguments,
      // so the positional nulls and false depend on UserProfileState's parameter order; reordering
      // its parameters changes which field each value fills.
      UserProfilePrimaryButton(
        modifier = Modifier.fillMaxWidth(),
        navController = rememberNavController(),
        state = UserProfileState(
          null,
          customer = Customer(CustomerResponse().apply {
            // Only name and phone are set; currentCustomer below is a separate default Customer(),
            // so the two customers differ.
            this.name = "Alex Sample"
            this.phone = "+00 000 0000 000"
          }),
          false,
          listOf(ProfileConfigs(PassengerProfileUpgrade(
            arrayOf("male"),
            arrayOf("undergraduate"),
            arrayOf("private"),
            arrayOf("single")))),
          null,
          listItems = listOf<UserProfileListingItem>(UserProfileListingItem(
            backgroundColor = ColorRoleIndices.roles.itemBackground(),
            title = "Name",
            hint = "Alex", icon = ComponentIndices.icons.itemIcon(),
            type = UserProfileListingItem.UserProfileItemType.NameType)),
          null,
          null,
          currentCustomer = Customer(),
          walletDetailV2 = WalletDetailsV2(null,null),
          null,
          accountsPaymentEnabled = true),
        nameLabel = "",
        hintLabel = "",
        onItemSelected =  ::onItemSelected)
    }
    /**
     * Discards every event.
     */
    fun onItemSelected(event: UserProfileEvent) {
    }
  }

  object ItemDetailContent {
    @Composable
    fun Content() {
      // Takes the same state shape as the button above plus a genderLabel, also empty;
      // rememberNavController gives a new controller held for this composition.
      UserProfileItemDetail(
        navController = rememberNavController(),
        state = UserProfileState(
          null,
          customer = Customer(CustomerResponse().apply {
            this.name = "Alex Sample"
            this.phone = "+00 000 0000 000"
          }),
          false,
          listOf(ProfileConfigs(PassengerProfileUpgrade(
            arrayOf("male"),
            arrayOf("undergraduate"),
            arrayOf("private"),
            arrayOf("single")))),
          null,
          listItems = listOf(UserProfileListingItem(
            backgroundColor = ColorRoleIndices.roles.itemBackground(),
            title = "Name",
            hint = "Alex", icon = ComponentIndices.icons.itemIcon(),
            type = UserProfileListingItem.UserProfileItemType.NameType)),
          null,
          null,
          currentCustomer = Customer(),
          walletDetailV2 = WalletDetailsV2(null,null),
          null,
          accountsPaymentEnabled = true),
        nameLabel = "",
        hintLabel = "", genderLabel = "",
        onItemSelected = ::onItemSelected)
    }

    fun onItemSelected(event: UserProfileEvent) {
    }
  }
}
