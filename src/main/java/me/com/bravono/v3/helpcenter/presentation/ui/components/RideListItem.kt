package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.AnnotatedString
import me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse

/**
 * One row of the help centre's recent rides: a ride (isRide true) or the entry that leads to the
 * full ride history (no ride, isRide false).
 */
data class RideListItem(
    val ride: RideHistoryResponse?,
    val icon: Painter?,
    val title: AnnotatedString,
    val subtitle: AnnotatedString,
    val fare: AnnotatedString,
    val status: AnnotatedString,
    val trailingIcon: Painter?,
    val isRide: Boolean?
)
