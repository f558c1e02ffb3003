/*
 * Holds one composable lambda, created once as a top-level value and shared by every caller, that
 * renders UserProfileDatePicker with a fixed date string and a callback that ignores its argument.
 * Each call either runs the body or skips to the group end, and the drawing is wrapped in a trace
 * section only while tracing is active.
 */
package me.com.bravono.v3.userprofile.presentation.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Composable lambda that shows [UserProfileDatePicker] with a sample date.
 */
@Suppress("UNCHECKED_CAST")
val datePickerLambda: Function2<Composer, Int, Unit> = composableLambdaInstance(
      key = -2106366483,
      tracked = false) {
            // The body runs when changed masked with 0b1011 differs from 0b0010 or the composer is
            // not skipping; with changed = 2 and skipping on, 2 and 11 gives 2, so it goes to
            // skipToGroupEnd instead.
            composer: Composer,
            changed: Int ->
    if (
        changed and 0b1011 != 0b0010 || !composer.skipping
    ) {
        if (isTraceInProgress()) {
            traceEventStart(
                -2106366483,
                changed,
                -1,
                "me.com.bravono.v3.userprofile.presentation.ui.components.ComposableSingletons" +
                        "${'$'}UserProfileDatePickerKt.lambda-1.<anonymous> (UserProfileDatePicker.kt:78)"
            )
        }
        me.com.bravono.v3.userprofile.presentation.ui.components.UserProfileDatePicker(
            null,
            "01-12-2020",
            { _ -> },
            composer,
            432,
            0b0001
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } else {
        composer.skipToGroupEnd()
    }
} as Function2<Composer, Int, Unit>
