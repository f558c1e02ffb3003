package me.com.bravono.v3.ridehistory.presentation.ui.components

import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.c_2
import app.geo.paging.TenantHistoryItem

/**
 * All fields default to null, so rows set only the parts they show; the divider defaults to off.
 */
data class TenantHistoryListingData(
    val item: TenantHistoryItem? = null,
    val trailingIcon: Painter? = null,
    val firstTextTitle: c_2? = null,
    val firstTextSubtitle: c_2? = null,
    val secondTextTitle: c_2? = null,
    val secondTextSubtitle: c_2? = null,
    val leadingIcon: Painter? = null,
    val shouldShowDivider: Boolean? = false
)
