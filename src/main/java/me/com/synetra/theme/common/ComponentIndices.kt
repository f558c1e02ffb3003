package me.com.synetra.theme.common

import androidx.annotation.DrawableRes
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import me.com.bravono.R

/**
 * Drawable ids of the icons components and screens use by default (card rows, headers, payment
 * methods, selection items, the video controls, the tooltip arrows), with the few sizes and the
 * style that go with them.
 */
object ComponentIndices {
    @DrawableRes val actionCardIcon: Int = R.drawable.ic_placeholder
    @DrawableRes val actionCardLeadingIcon: Int = R.drawable.ic_placeholder
    @DrawableRes val actionCardTrailingIcon: Int = R.drawable.ic_arrow_right
    @DrawableRes val arrowBack: Int = R.drawable.ic_arrow_back
    @DrawableRes val back: Int = R.drawable.ic_back
    @DrawableRes val backArrow: Int = R.drawable.ic_arrow_back
    @DrawableRes val backIcon: Int = R.drawable.ic_back
    @DrawableRes val calendarIcon: Int = R.drawable.calendar
    @DrawableRes val CARD_ICON: Int = R.drawable.ic_card
    @DrawableRes val chevronDownIcon: Int = R.drawable.ic_chevron_down
    @DrawableRes val closeButton: Int = R.drawable.ic_close
    @DrawableRes val crossIcon: Int = R.drawable.ic_close
    @DrawableRes val DEFAULT_CARD_ICON: Int = R.drawable.default_card
    @DrawableRes val driverIcon: Int = R.drawable.ic_driver
    @DrawableRes val dropDown: Int = R.drawable.ic_drop_down
    @DrawableRes val headerIcon: Int = R.drawable.ic_info_circle
    @DrawableRes val icon: Int = R.drawable.ic_placeholder
    @DrawableRes val infoIcon: Int = R.drawable.ic_info
    @DrawableRes val leadingIcon: Int = R.drawable.ic_card
    @DrawableRes val listItemIcon: Int = R.drawable.ic_arrow_right
    @DrawableRes val MADA_ICON: Int = R.drawable.mada_icon
    @DrawableRes val MASTER_ICON: Int = R.drawable.mastercard_icon
    @DrawableRes val MASTERCARD_ICON: Int = R.drawable.mastercard_icon
    @DrawableRes val mutedIcon: Int = R.drawable.ic_phone_sound_wave
    @DrawableRes val passengerIcon: Int = R.drawable.ic_passenger_default
    @DrawableRes val redeemIcon: Int = R.drawable.ic_promo
    @DrawableRes val trailingIcon: Int = R.drawable.ic_arrow_right
    @DrawableRes val unmutedIcon: Int = R.drawable.ic_phone_sound_wave
    @DrawableRes val VISA_CARD_ICON: Int = R.drawable.ic_visa_card
    @DrawableRes val VISA_ICON: Int = R.drawable.ic_visa_card

    val iconSize: Dp = 24.dp
    val listTopSpacing: Dp = 16.dp
    val tabsTopSpacing: Dp = 16.dp
    val cardStyle: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, lineHeight = 20.sp)

    @DrawableRes fun arrowIcon(): Int = R.drawable.ic_arrow_right
    @DrawableRes fun cashIcon(): Int = R.drawable.ic_cash_icn
    @DrawableRes fun closeIcon(): Int = R.drawable.ic_close
    @DrawableRes fun collapseIcon(): Int = R.drawable.ic_chevron_top
    @DrawableRes fun countryPickerIcon(): Int = R.drawable.ic_chevron_down
    @DrawableRes fun dropdownIcon(): Int = R.drawable.ic_drop_down
    @DrawableRes fun expandIcon(): Int = R.drawable.ic_chevron_down
    fun headerIconShape(): Shape = CircleShape
    fun headerIconSize(): Dp = 40.dp
    @DrawableRes fun icon(): Int = icon
    @DrawableRes fun infoIcon(): Int = infoIcon
    @DrawableRes fun leadingIcon(): Int = leadingIcon
    @DrawableRes fun noInternetIcon(): Int = R.drawable.ic_warning
    @DrawableRes fun tabbyIcon(): Int = R.drawable.ic_tabby
    @DrawableRes fun toolbarIcon(): Int = R.drawable.ic_back
    @DrawableRes fun trailingIcon(): Int = trailingIcon
    @DrawableRes fun userIcon(): Int = R.drawable.ic_user
    @DrawableRes fun walletIcon(): Int = R.drawable.ic_wallet_icn

    object Icons {
        @DrawableRes val infoIcon: Int = R.drawable.ic_info
        @DrawableRes val tooltipArrowDark: Int = R.drawable.ic_chevron_down
        @DrawableRes val tooltipArrowLight: Int = R.drawable.ic_chevron_down
        @DrawableRes val walletFooterIcon: Int = R.drawable.ic_wallet_icn

        @DrawableRes fun cashIcon(): Int = R.drawable.ic_cash_icn
        @DrawableRes fun chevronDown(): Int = R.drawable.ic_chevron_down
        @DrawableRes fun chevronUp(): Int = R.drawable.ic_chevron_top
        @DrawableRes fun pointsBadge(): Int = R.drawable.ic_belnefen
        @DrawableRes fun scanQrCode(): Int = R.drawable.camera_icon
        @DrawableRes fun stopStatus(): Int = R.drawable.ic_dot
        @DrawableRes fun tabbyIcon(): Int = R.drawable.ic_tabby
        @DrawableRes fun walletIcon(): Int = R.drawable.ic_wallet_icn
    }
}
