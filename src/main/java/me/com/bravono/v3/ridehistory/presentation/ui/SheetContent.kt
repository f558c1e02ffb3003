/*
 * Composable that renders the activity's MapContent as the sheet content.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

import androidx.compose.runtime.Composable

@Composable
fun SheetContent(
    activity: RideHistoryActivity,
) {
    activity.MapContent()
}
