/*
 * Provides one shared composable lambda that draws UserProfileItemsShimmer with a null first
 * argument and no sample data, so there is nothing to build before drawing. Like the other lambdas
 * in this package, it skips its body when the composer is skipping and the changed bits allow it.
 */
package me.com.bravono.v3.userprofile.presentation.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Composable lambda that shows [UserProfileItemsShimmer] with default arguments.
 */
@Suppress("UNCHECKED_CAST")
val shimmerLambda: Function2<Composer, Int, Unit> = composableLambdaInstance(
      key = -1685821057,
      tracked = false) {
            composer: Composer,
            changed: Int ->
    if (
        changed and 0b1011 != 0b0010 || !composer.skipping
    ) {
        if (isTraceInProgress()) {
            traceEventStart(
                -1685821057,
                changed,
                -1,
                "me.com.bravono.v3.userprofile.presentation.ui.components.ComposableSingletons" +
                        "${'$'}UserProfileItemsShimmerKt.lambda-1.<anonymous> " +
                        "(UserProfileItemsShimmer.kt:27)"
            )
        }
        // Only a null first argument is supplied; no nav controller or state is remembered, so
        // this body keeps nothing across recompositions.
        me.com.bravono.v3.userprofile.presentation.ui.components.UserProfileItemsShimmer(null, composer, 0, 0b0001)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } else {
        composer.skipToGroupEnd()
    }
} as Function2<Composer, Int, Unit>
