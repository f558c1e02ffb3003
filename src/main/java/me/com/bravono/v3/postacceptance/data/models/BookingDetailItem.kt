package me.com.bravono.v3.postacceptance.data.models

import androidx.compose.ui.graphics.Color

// for booking details in accepted page
data class BookingDetailItem(
    val leadingText: String?,
    val trailingText: String? = null,
    val trailingTextColor: Color = Color.Black,
    val leadingIcon: Any,
    val isCardPayment: Boolean = false,
    val cancelRide: Boolean = false,
    val itemType: BookingItemType? = null
)
