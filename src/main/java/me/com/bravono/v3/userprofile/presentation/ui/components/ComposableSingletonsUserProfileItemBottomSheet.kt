/*
 * Holds three shared composable lambdas that render, in turn, an actions sheet with four labels, a
 * radio sheet with a title and confirm label, and a bare radio list with one entry. All three
 * follow the same steps: test the changed bits against the composer's skipping state, open a trace
 * section if tracing is on, call the component, close the section, and otherwise skip to the group
 * end. As top-level values in one Kotlin file, they are initialized together when that file's
 * values are first accessed.
 */
package me.com.bravono.v3.userprofile.presentation.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Composable lambda that shows the delete account actions bottom sheet.
 */
@Suppress("UNCHECKED_CAST")
val deleteAccountLambda: Function2<Composer, Int, Unit> = composableLambdaInstance(
      key = -1311101149,
      tracked = false) {
            // With changed = 0 the masked value is 0, not 0b0010, so the body runs even while the
            // composer is skipping.
            composer: Composer,
            changed: Int ->
    if (
        changed and 0b1011 != 0b0010 || !composer.skipping
    ) {
        if (isTraceInProgress()) {
            // The trace key equals the lambda's own key, and start and end sit in the same branch,
            // so every section opened here is closed after the component call.
            traceEventStart(
                -1311101149,
                changed,
                -1,
                "me.com.bravono.v3.userprofile.presentation.ui.components.ComposableSingletons" +
                        "${'$'}UserProfileItemBottomSheetKt.lambda-1.<anonymous> " +
                        "(UserProfileItemBottomSheet.kt:108)"
            )
        }
        // Four label strings are passed together; the first argument and the two slots after the
        // strings are null.
        me.com.bravono.v3.userprofile.presentation.ui.components.userProfileActionsBottomSheet(
            null,
            "Delete Account",
            "Delete Account?",
            "Delete Account",
            "Cancel",
            null,
            null,
            composer,
            28080,
            0b1100001
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } else {
        composer.skipToGroupEnd()
    }
} as Function2<Composer, Int, Unit>

/**
 * Composable lambda that shows the employment selection bottom sheet.
 */
@Suppress("UNCHECKED_CAST")
val selectEmploymentLambda: Function2<Composer, Int, Unit> = composableLambdaInstance(
      key = 993807397,
      tracked = false) {
            composer: Composer,
            changed: Int ->
    if (
        changed and 0b1011 != 0b0010 || !composer.skipping
    ) {
        if (isTraceInProgress()) {
            traceEventStart(
                993807397,
                changed,
                -1,
                "me.com.bravono.v3.userprofile.presentation.ui.components.ComposableSingletons" +
                        "${'$'}UserProfileItemBottomSheetKt.lambda-2.<anonymous> " +
                        "(UserProfileItemBottomSheet.kt:119)"
            )
        }
        // Compared with the delete sheet, this call takes two strings instead of four, followed by
        // three null slots.
        me.com.bravono.v3.userprofile.presentation.ui.components.userProfileRadioBottomSheet(
            null,
            "Select Employment",
            "Confirm",
            null,
            null,
            null,
            composer,
            432,
            0b111001
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } else {
        composer.skipToGroupEnd()
    }
} as Function2<Composer, Int, Unit>

/**
 * Composable lambda that shows a radio list with one sample option.
 */
@Suppress("UNCHECKED_CAST")
val pairsLambda: Function2<Composer, Int, Unit> = composableLambdaInstance(
      key = -34197197,
      tracked = false) {
            composer: Composer,
            changed: Int ->
    if (
        changed and 0b1011 != 0b0010 || !composer.skipping
    ) {
        if (isTraceInProgress()) {
            traceEventStart(
                -34197197,
                changed,
                -1,
                "me.com.bravono.v3.userprofile.presentation.ui.components.ComposableSingletons" +
                        "${'$'}UserProfileItemBottomSheetKt.lambda-3.<anonymous> " +
                        "(UserProfileItemBottomSheet.kt:125)"
            )
        }
        // The list holds a single pair, and the third argument is a pair of two empty strings,
        // which equals no element of that list; the trailing block does nothing.
        me.com.bravono.v3.userprofile.presentation.ui.components.userProfileRadioList(
            null,
            listOf(Pair("Name", "Alex")),
            Pair("", ""),
            { },
            composer,
            3072,
            0b0001
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } else {
        composer.skipToGroupEnd()
    }
} as Function2<Composer, Int, Unit>
