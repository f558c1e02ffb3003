package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.c_2
import me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse

/**
 * Every field has a default, so ListingData() is valid with all values null; shouldShowDivider is
 * a nullable Boolean, so readers must handle null as well as false.
 */
data class ListingData (
    val item: RideHistoryResponse? = null,
    val trailingIcon : Painter? = null,
    val firstTextTitle : c_2? = null,
    val firstTextSubtitle : c_2? = null,
    val secondTextTitle : c_2? = null,
    val secondTextSubtitle : c_2? = null,
    val leadingIcon : Painter? = null,
    val shouldShowDivider : Boolean? = false
)
