/*
 * Renders UserProfileMoreItems from a shared composable lambda with a sample state that has a
 * customer and one survey but no field list. The body builds a remembered nav controller, the
 * customer and the survey list. It passes them inside UserProfileState along with an empty
 * Customer and ProfileSettings(null, null). The whole body is wrapped in a trace section whenever
 * tracing is active.
 */
package me.com.bravono.v3.userprofile.presentation.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.compose.rememberNavController
import me.com.bravono.infrastructure.network.response.customer.CustomerBuilder
import me.com.bravono.models.Customer
import me.com.bravono.models.CustomerDemographics
import me.com.bravono.models.CustomerSurvey
import me.com.bravono.models.ProfileSettings

/**
 * Composable lambda that shows [UserProfileMoreItems] for a sample profile state.
 */
@Suppress("UNCHECKED_CAST")
val moreItemsLambda: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 918831707,
        tracked = false) {
                composer: Composer,
                changed: Int ->
    if (
            changed and 0b1011 != 0b0010 || !composer.skipping
    ) {
        // The key and name given here identify this lambda in traces; the call is not made while
        // isTraceInProgress is false, so normal runs only pay for that check.
        if (isTraceInProgress()) {
            traceEventStart(
                    918831707,
                    changed,
                    -1,
                    "me.com.bravono.v3.userprofile.presentation.ui.components.ComposableSingletons" +
                            "${'$'}UserProfileMoreItemsKt.lambda-1.<anonymous> " +
                            "(UserProfileMoreItems.kt:204)"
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
        // The sixth UserProfileState slot is null here, while the items and detail samples fill it
        // with a field list, so this sample supplies no fields.
        UserProfileMoreItems(
                null,
                navController,
                UserProfileState(
                        null,
                        customer,
                        false,
                        surveys,
                        null,
                        null,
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
