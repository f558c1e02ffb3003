/*
 * Builds a preview of UserProfileScreen from fixed sample data: a Customer made from a builder,
 * one survey whose demographic arrays each hold a single entry, and one Name profile field. These
 * go into a UserProfileState whose other positional slots are null, false, or empty Customer and
 * ProfileSettings objects. The screen also gets a freshly remembered nav controller and an
 * onAction that does nothing.
 */
package me.com.bravono.v3.userprofile.presentation.ui

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import me.com.bravono.infrastructure.network.response.customer.CustomerBuilder
import me.com.bravono.models.Customer
import me.com.bravono.models.CustomerDemographics
import me.com.bravono.models.CustomerSurvey
import me.com.bravono.models.ProfileSettings
import me.com.bravono.v3.userprofile.presentation.ui.components.UserProfileState
import me.com.synetra.theme.common.ColorResources
import me.com.synetra.theme.common.StringResources
import userprofile.ProfileField

// Renders the user profile screen with sample data
internal val userProfileScreenPreviewContent: @Composable () -> Unit = {
    val navController = rememberNavController()
    val customerBuilder = CustomerBuilder().apply {
        // Only name and phone are set before the builder is passed to Customer, so any other
        // customer values are whatever the builder already holds.
        this.name = "Alex Sample Tester"
        this.phone = "+92 300 0000 000"
    }
    val responseCustomer = Customer(customerBuilder)
    val customerSurvey = listOf(
        CustomerSurvey(
            CustomerDemographics(
                arrayOf("male"),
                arrayOf("undergraduate"),
                arrayOf("private"),
                arrayOf("single"),
            )
        )
    )
    val profileFields = listOf(
        ProfileField(
            StringResources.nameLabel,
            "Name",
            "Alex",
            iconColor = ColorResources.profileFieldTint,
            type = ProfileField.FieldType.Name
        )
    )
    UserProfileScreen(
        navController = navController,
        userProfileState = UserProfileState(
            null,
            responseCustomer,
            false,
            customerSurvey,
            null,
            profileFields,
            null,
            null,
            Customer(),
            ProfileSettings(null, null),
            null
        ),
        onAction = { },
    )
}
