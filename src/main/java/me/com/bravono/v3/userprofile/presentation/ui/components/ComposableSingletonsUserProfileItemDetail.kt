/*
 * Builds one sample profile state and renders it two ways: through UserProfileItemDetail and
 * through UserProfilePrimaryButton. Each lambda creates a remembered nav controller, a customer
 * with only name and phone set, one survey of single-entry demographic arrays, and a one-element
 * mutable field list. It then wraps them in UserProfileState together with an empty Customer and
 * ProfileSettings(null, null). The two lambdas repeat that setup instead of sharing it, so a
 * change to the sample state must be made in both.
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
 * Composable lambda that shows [UserProfileItemDetail] for a sample profile state.
 */
@Suppress("UNCHECKED_CAST")
val detailLambda: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -588491335,
        tracked = false) {
                // The body is skipped only when (changed and 0b1011) equals 0b0010 while
                // composer.skipping is true; with changed = 2 and skipping on it calls
                // skipToGroupEnd, and any other masked value or a non-skipping composer runs the
                // body.
                composer: Composer,
                changed: Int ->
    if (
            changed and 0b1011 != 0b0010 || !composer.skipping
    ) {
        if (isTraceInProgress()) {
            traceEventStart(
                    -588491335,
                    changed,
                    -1,
                    "me.com.bravono.v3.userprofile.presentation.ui.components.ComposableSingletons" +
                            "${'$'}UserProfileItemDetailKt.lambda-1.<anonymous> (UserProfileItemDetail.kt:173)"
            )
        }
        // rememberNavController keeps the same controller across recompositions of this group, so
        // its state survives redraws; it is reached only when the body is not skipped.
        val navController = rememberNavController(emptyArray(), composer, 8)
        val customer = Customer(
                CustomerBuilder().apply {
                    name = "Alex Sample"
                    phone = "+00 000 0000 000"
                }
        )
        // Each demographic slot is a one-element array, so the single survey carries exactly one
        // value per category.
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
        // A mutable list with one Name-type field whose label comes from StringResources and whose
        // tint comes from ColorResources, both resolved each time the body runs.
        val fields = mutableListOf(
                ProfileField(
                        StringResources.profileName(),
                        "Name",
                        "Alex",
                        iconTint = ColorResources.iconTint(),
                        type = ProfileField.FieldType.Name
                )
        )
        // UserProfileState gets eleven positional arguments: the customer second, false third,
        // surveys fourth, fields sixth, an empty Customer ninth and ProfileSettings tenth, with
        // null in every other slot; three empty strings and a no-op block follow the state.
        UserProfileItemDetail(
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
                "",
                "",
                "",
                { },
                composer,
                1797184,
                0b0001
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } else {
        composer.skipToGroupEnd()
    }
} as Function2<Composer, Int, Unit>

/**
 * Composable lambda that shows [UserProfilePrimaryButton] for a sample profile state.
 */
@Suppress("UNCHECKED_CAST")
val fullDetailLambda: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 610044379,
        tracked = false) {
                composer: Composer,
                changed: Int ->
    if (
            changed and 0b1011 != 0b0010 || !composer.skipping
    ) {
        if (isTraceInProgress()) {
            traceEventStart(
                    610044379,
                    changed,
                    -1,
                    "me.com.bravono.v3.userprofile.presentation.ui.components.ComposableSingletons" +
                            "${'$'}UserProfileItemDetailKt.lambda-2.<anonymous> (UserProfileItemDetail.kt:224)"
            )
        }
        // This repeats the nav controller, customer, survey and field setup of the detail lambda;
        // nothing is shared, and each lambda builds its own copy on every pass that runs its body.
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
        val fields = mutableListOf(
                ProfileField(
                        StringResources.profileName(),
                        "Name",
                        "Alex",
                        iconTint = ColorResources.iconTint(),
                        type = ProfileField.FieldType.Name
                )
        )
        // The state is the same, but only two empty strings come before the no-op callback, one
        // fewer than in the UserProfileItemDetail call.
        UserProfilePrimaryButton(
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
                "",
                "",
                { },
                composer,
                224320,
                0b0001
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } else {
        composer.skipToGroupEnd()
    }
} as Function2<Composer, Int, Unit>
