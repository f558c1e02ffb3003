/*
 * Carries the display parts of one tenant-history row: the source item, leading and trailing
 * icons, two title and subtitle texts, and whether to draw a divider. Every field defaults to
 * null, except the divider flag, which defaults to false.
 */
package me.com.bravono.v3.ridehistory.presentation.ui.components

import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.AnnotatedString
import app.geo.paging.TenantHistoryItem

data class TenantHistoryListingData(
    val item: TenantHistoryItem? = null,
    val trailingIcon: Painter? = null,
    val firstTextTitle: AnnotatedString? = null,
    val firstTextSubtitle: AnnotatedString? = null,
    val secondTextTitle: AnnotatedString? = null,
    val secondTextSubtitle: AnnotatedString? = null,
    val leadingIcon: Painter? = null,
    val shouldShowDivider: Boolean? = false
)
