/*
 * Exposes a composable lambda that renders UserProfileHeader for one Customer built by wrapping a
 * CustomerResponse.
 */
package me.com.bravono.v3.userprofile.presentation.ui.components

import androidx.compose.runtime.Composable
import me.com.bravono.infrastructure.network.response.customer.CustomerResponse
import me.com.bravono.models.Customer

object UserProfileHeaderComposables {
  val headerLambda: @Composable () -> Unit =
    @Composable { UserProfileHeaderContent.Content() }

  object UserProfileHeaderContent {
    @Composable
    fun Content() {
      // Only name and phone are set on the response; every other field keeps whatever
      // CustomerResponse() starts with.
      UserProfileHeader(user = Customer(CustomerResponse().apply{
        this.name = "Alex Sample"
        this.phone = "+00 000 0000 000"
      }))
    }
  }
}
