package me.com.synetra.theme.common

import androidx.annotation.DrawableRes
import me.com.bravono.R

/**
 * Drawable ids of the icons the design-system components show by default.
 */
object ResourceIds {
    @DrawableRes val actionCardTrailingIcon: Int = R.drawable.ic_arrow_right
    @DrawableRes val alertIcon: Int = R.drawable.ic_warning
    @DrawableRes val bannerIcon: Int = R.drawable.ic_subscription
    @DrawableRes val bannerIconBackground: Int = R.drawable.bg_subscription_tile
    @DrawableRes val bannerIconForward: Int = R.drawable.ic_forward
    @DrawableRes val chatIcon: Int = R.drawable.ic_chat
    @DrawableRes val chatUnreadIcon: Int = R.drawable.ic_chat_unread
    @DrawableRes val circleButtonIcon: Int = R.drawable.ic_navigation_enabled
    @DrawableRes val defaultEndIcon: Int = R.drawable.ic_arrow_right
    @DrawableRes val icFlatCompass: Int = R.drawable.ic_high_accuracy
    @DrawableRes val icForward: Int = R.drawable.ic_forward
    @DrawableRes val icNoLocation: Int = R.drawable.ic_no_location
    @DrawableRes val profilePlaceholder: Int = R.drawable.ic_placeholder_user
    @DrawableRes val starIcon: Int = R.drawable.ic_star_filled
}
