package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.runtime.Composable

/**
 * Sample composables for the date-time bar component.
 */
object ZalneviaDateTimeBarSingletons {

    /**
     * Date-time bar with both icons shown.
     */
    val dateTimeBarLambda: @Composable () -> Unit = {
        zalneviaDateTimeBar(
            date = "Today",
            showLeadingIcon = true,
            showTrailingIcon = true,
        )
    }
}
