/*
 * Defines a single shared composable lambda that builds a customer with a name and phone and
 * renders UserProfileHeader with it. The customer is created inside the body, not remembered, so
 * it is rebuilt on every pass that runs the body. When the composer is skipping and the changed
 * bits allow it, both the build and the drawing are skipped.
 */
package me.com.bravono.v3.userprofile.presentation.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import me.com.bravono.infrastructure.network.response.customer.CustomerBuilder
import me.com.bravono.models.Customer

/**
 * Composable lambda that shows [UserProfileHeader] for a sample customer.
 */
@Suppress("UNCHECKED_CAST")
val headerLambda: Function2<Composer, Int, Unit> = composableLambdaInstance(
      key = 252801703,
      tracked = false) {
            composer: Composer,
            changed: Int ->
    if (
        changed and 0b1011 != 0b0010 || !composer.skipping
    ) {
        if (isTraceInProgress()) {
            traceEventStart(
                252801703,
                changed,
                -1,
                "me.com.bravono.v3.userprofile.presentation.ui.components.ComposableSingletons" +
                        "${'$'}UserProfileHeaderKt.lambda-1.<anonymous> (UserProfileHeader.kt:63)"
            )
        }
        me.com.bravono.v3.userprofile.presentation.ui.components.UserProfileHeader(
            null,
            Customer(
                CustomerBuilder().apply {
                    // Only name and phone are set on the builder; every other builder property
                    // keeps its default value when the builder is handed to Customer.
                    name = "Alex Sample"
                    phone = "+00 000 0000 000"
                }
            ),
            composer,
            64,
            0b0001
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } else {
        composer.skipToGroupEnd()
    }
} as Function2<Composer, Int, Unit>
