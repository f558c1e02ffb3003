/*
 * Bundles one list row's display content: an optional ride history record, leading and trailing
 * icons, and two styled title-subtitle pairs.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.AnnotatedString
import me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse

/**
 * All fields default to null, except shouldShowDivider, which defaults to false.
 */
data class ListingData (
    val item: RideHistoryResponse? = null,
    val trailingIcon : Painter? = null,
    val firstTextTitle : AnnotatedString? = null,
    val firstTextSubtitle : AnnotatedString? = null,
    val secondTextTitle : AnnotatedString? = null,
    val secondTextSubtitle : AnnotatedString? = null,
    val leadingIcon : Painter? = null,
    val shouldShowDivider : Boolean? = false
)
