package me.com.synetra.theme.common

import androidx.annotation.DrawableRes
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import me.com.bravono.R

/** Corner radii of sheets and inputs. */
object ShapeTokens {
    val cornerRadius: Dp = 8.dp
    val sheetCornerRadius: Dp = 16.dp
}

/** Rounded shapes built from a radius token. */
object CornerShapes {
    fun rounded(radius: Dp): Shape = RoundedCornerShape(radius)
}

/** Icons of list rows, sheets and the notification preference rows. */
object IconResources {
    @DrawableRes val chevron_left: Int = R.drawable.ic_dashboard_ride_chevron_left
    @DrawableRes val dismissIconResId: Int = R.drawable.ic_close
    @DrawableRes val info: Int = R.drawable.ic_info
    @DrawableRes val leadingIconResource: Int = R.drawable.ic_placeholder
    @DrawableRes val pushIcon: Int = R.drawable.ic_notification_small
    @DrawableRes val smsIcon: Int = R.drawable.ic_chat
    @DrawableRes val trailingIconResource: Int = R.drawable.ic_arrow_right
}

/** Images of the card form, timers and empty states. */
object ImageResources {
    @DrawableRes val cardNumberIcon: Int = R.drawable.ic_card
    @DrawableRes val emptyStateImage: Int = R.drawable.ic_ride_history_empty
    @DrawableRes val iconTimer: Int = R.drawable.ic_pickup_time
    @DrawableRes val invalidCardNumberIcon: Int = R.drawable.ic_warning_card
}

/** Drawables of the ride detail and chat screens. */
object AppDrawables {
    @DrawableRes val backArrow: Int = R.drawable.ic_arrow_back
    @DrawableRes val cancellationPolicy: Int = R.drawable.ic_cancellation
    @DrawableRes val chatLimit: Int = R.drawable.ic_chat
    @DrawableRes val checkIcon: Int = R.drawable.ic_tick_check_circle_fill
    @DrawableRes val defaultAvatar: Int = R.drawable.ic_default_avatar_icn
    @DrawableRes val rideDetails: Int = R.drawable.ic_ride_request_filled
}

/** Navigation icons of components. */
object ComponentIcons {
    @DrawableRes fun backIcon(): Int = R.drawable.ic_arrow_back
    @DrawableRes fun chevron(): Int = R.drawable.ic_arrow_right
}

/** Card brand logos and the back arrow of the payment screens. */
object AppImages {
    @DrawableRes val amex: Int = R.drawable.icon_amex
    @DrawableRes val backArrow: Int = R.drawable.ic_arrow_back
    @DrawableRes val mada: Int = R.drawable.mada_icon
    @DrawableRes val mastercard: Int = R.drawable.mastercard_icon
    @DrawableRes val visa: Int = R.drawable.visa_icon
}

/** Illustrations of empty screens. */
object AppIllustrations {
    @DrawableRes val noRecentRides: Int = R.drawable.ic_ride_history_empty
}
