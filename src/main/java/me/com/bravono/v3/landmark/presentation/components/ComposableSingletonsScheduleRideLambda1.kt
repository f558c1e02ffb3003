/*
 * Holds one reusable composable lambda that stacks ScheduleRideDate above ScheduleNow in a
 * horizontally centered Column.
 */
package me.com.bravono.v3.landmark.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import me.com.synetra.theme.common.DimensionTokens

object ComposableSingletonsScheduleRideLambda1 {

    val lambda1: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.spacedBy(DimensionTokens.itemSpacing()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Children appear in call order, so ScheduleRideDate sits above ScheduleNow, separated
            // by the theme's item spacing.
            ScheduleRideDate()
            ScheduleNow()
        }
    }

}
