/*
 * Renders UserProfileItems from a shared composable lambda against sample state built fresh inside
 * the body: a remembered nav controller, a customer with a name and phone, one survey, and a
 * single Name field. The state is built only when the skip test lets the body run. The trace
 * section, when active, is opened before the whole build and closed after the component call.
 */
package me.com.bravono.v3.userprofile.presentation.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.compose.rememberNavController
import jr.ProfileField
import me.com.bravono.infrastructure.network.response.customer.CustomerBuilder
import me.com.bravono.models.Customer
import me.com.bravono.models.CustomerDemographics
import me.com.bravono.models.CustomerSurvey
import me.com.bravono.models.ProfileSettings
import me.com.synetra.theme.common.ColorResources
import me.com.synetra.theme.common.StringResources

/**
 * Composable lambda that shows [UserProfileItems] for a sample profile state.
 */
@Suppress("UNCHECKED_CAST")
val itemsLambda: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 2009893563,
        tracked = false) {
                // When the masked changed bits equal 0b0010 and the composer reports skipping,
                // nothing in the body runs, not even the Customer and list builds; any other
                // masked value forces a run.
                composer: Composer,
                changed: Int ->
    if (
            changed and 0b1011 != 0b0010 || !composer.skipping
    ) {
        if (isTraceInProgress()) {
            traceEventStart(
                    2009893563,
                    changed,
                    -1,
                    "me.com.bravono.v3.userprofile.presentation.ui.components.ComposableSingletons" +
                            "${'$'}UserProfileItemsKt.lambda-1.<anonymous> (UserProfileItems.kt:165)"
            )
        }
        val navController = rememberNavController(emptyArray(), composer, 8)
        val customer = Customer(
                CustomerBuilder().apply {
                    name = "Alex Sample"
                    phone = "+00 000 0000 000"
                }
        )
        val surveys = listOf(
                CustomerSurvey(
                        CustomerDemographics(
                                arrayOf("male"),
                                arrayOf("undergraduate"),
                                arrayOf("private"),
                                arrayOf("single")
                        )
                )
        )
        // The list is mutable, though nothing here changes it; it fills the sixth UserProfileState
        // slot, which the UserProfileMoreItems sample leaves null.
        val fields = mutableListOf(
                ProfileField(
                        StringResources.profileName(),
                        "Name",
                        "Alex",
                        iconTint = ColorResources.iconTint(),
                        type = ProfileField.FieldType.Name
                )
        )
        // The state has false in the third slot and Customer() in the ninth, and the trailing
        // block is a no-op callback.
        UserProfileItems(
                null,
                navController,
                UserProfileState(
                        null,
                        customer,
                        false,
                        surveys,
                        null,
                        fields,
                        null,
                        null,
                        Customer(),
                        ProfileSettings(null, null),
                        null
                ),
                { },
                composer,
                3136,
                0b0001
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } else {
        composer.skipToGroupEnd()
    }
} as Function2<Composer, Int, Unit>
