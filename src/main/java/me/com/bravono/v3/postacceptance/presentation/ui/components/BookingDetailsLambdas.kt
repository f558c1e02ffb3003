/*
 * Holds three fixed composable lambdas, each building a booking section from hard-coded items.
 * Because they are vals, callers share one lambda instance per section. The header and SOS lambdas
 * both draw BookingDetail on the theme background with the same horizontal padding. They differ in
 * vertical padding token and in whether the section has a title.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.com.bravono.R
import me.com.bravono.v3.postacceptance.data.models.BookingDetailItem
import me.com.bravono.v3.postacceptance.data.models.BookingItemType
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

/**
 * Sample composable content for the booking details sections.
 */
internal object BookingDetailsLambdas {

    /**
     * The title and item list are passed as one Pair. The card item sets cardPayment and passes
     * the masked number as its second value.
     */
    val headerLambda: @Composable () -> Unit = {
        BookingDetail(
            modifier = Modifier
                .background(LocalColorScheme.current.background)
                .padding(horizontal = DimensionTokens.horizontalPadding, vertical = DimensionTokens.headerVerticalPadding),
            section = "Booking Details" to listOf(
                BookingDetailItem("EcoLite", icon = R.drawable.img_trip_ecolite),
                BookingDetailItem("Visa Card", "**** 1234", icon = R.drawable.calendar, cardPayment = true),
                BookingDetailItem("LHR-55", "10% Off", icon = R.drawable.ic_discount),
            )
        )
    }

    /**
     * The onCancel lambda is empty, so this block does no cancel work of its own.
     */
    val cancelLambda: @Composable () -> Unit = {
        CancelRide(
            item = BookingDetailItem("Cancel Ride", icon = R.drawable.ic_manage_booking, action = true),
            onCancel = {}
        )
    }

    /**
     * A null title gives an untitled section. Unlike the header, both items set an explicit
     * itemType.
     */
    val sosLambda: @Composable () -> Unit = {
        BookingDetail(
            modifier = Modifier
                .background(LocalColorScheme.current.background)
                .padding(horizontal = DimensionTokens.horizontalPadding, vertical = DimensionTokens.sectionVerticalPadding),
            section = null to listOf(
                BookingDetailItem("SOS / Emergency call", icon = R.drawable.get_document, itemType = BookingItemType.BookingItemThree),
                BookingDetailItem("Report an issue", icon = R.drawable.ic_request_cancel, action = true, itemType = BookingItemType.BookingItemOne),
            )
        )
    }
}
