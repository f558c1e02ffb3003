/*
 * Three sample composable lambdas live as fields of one object, so each can be handed over and
 * invoked without building a new lambda per use. Two render BookingDetail from a Pair of optional
 * header text and item list, and one renders CancelRide with a single item. They share no state,
 * and each reads colours and spacing from the theme only when composed.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.com.bravono.R
import me.com.bravono.v3.postacceptance.data.models.BookingDetailItem
import me.com.bravono.v3.postacceptance.data.models.BookingDetailTag
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalExtendedColors
import me.com.synetra.theme.common.SpacingTokens

/*
 * Composable lambdas showing [BookingDetail] and [CancelRide] with sample data.
 */
internal object ComposableSingletonsBookingDetails {
    /**
     * Headed list of three rows: only the card row shows a chevron, and both card and promo rows
     * add detail text. Vertical padding uses listPaddingVertical, while lambda3 uses
     * sectionPaddingVertical.
     */
    val lambda1: @Composable () -> Unit = {
        BookingDetail(
            modifier = Modifier
                .background(LocalExtendedColors.current.background)
                .padding(horizontal = SpacingTokens.paddingHorizontal, vertical = SpacingTokens.listPaddingVertical),
            bookingDetailProps = Pair(
                "Booking Details",
                listOf(
                    BookingDetailItem(
                        placeholderText = "EcoLite",
                        icon = R.drawable.ic_eco_white
                    ),
                    BookingDetailItem(
                        placeholderText = "Visa Card",
                        detailText = "**** 1234",
                        icon = R.drawable.ic_visa_card,
                        showChevron = true
                    ),
                    BookingDetailItem(
                        placeholderText = "LHR-55",
                        detailText = "10% Off",
                        icon = R.drawable.ic_promo
                    )
                )
            )
        )
    }

    /**
     * The click handler is empty, so tapping the arrow row does nothing, and no modifier is passed
     * here.
     */
    val lambda2: @Composable () -> Unit = {
        CancelRide(
            cancelRideItem = BookingDetailItem(
                placeholderText = "Cancel Ride",
                icon = R.drawable.ic_cancel_ride,
                showArrow = true
            ),
            onCancelRideClick = {}
        )
    }

    /**
     * A null first element supplies no header text. The SOS row sets showArrow to false and
     * carries AlertTag, while the report row shows an arrow and carries InfoTag.
     */
    val lambda3: @Composable () -> Unit = {
        BookingDetail(
            bookingDetailProps = Pair(
                null,
                listOf(
                    BookingDetailItem(
                        placeholderText = "SOS / Emergency call",
                        showArrow = false,
                        icon = R.drawable.ic_sos,
                        tag = BookingDetailTag.AlertTag
                    ),
                    BookingDetailItem(
                        placeholderText = "Report an issue",
                        icon = R.drawable.ic_info_circle,
                        showArrow = true,
                        tag = BookingDetailTag.InfoTag
                    )
                )
            ),
            modifier = Modifier
                .background(LocalExtendedColors.current.background)
                .padding(horizontal = SpacingTokens.paddingHorizontal, vertical = SpacingTokens.sectionPaddingVertical)
        )
    }
}
