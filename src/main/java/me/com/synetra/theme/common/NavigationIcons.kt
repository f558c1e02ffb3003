package me.com.synetra.theme.common

import androidx.annotation.DrawableRes
import me.com.bravono.R

/**
 * Drawable ids of navigation marks: chevrons, the card icon and the pager indicator dots.
 */
object NavigationIcons {
    @DrawableRes val CardIcon: Int = R.drawable.ic_card
    @DrawableRes val ChevronRight: Int = R.drawable.ic_arrow_right
    @DrawableRes val dropdownArrow: Int = R.drawable.ic_chevron_down
    @DrawableRes val indicatorActive: Int = R.drawable.slider_indicator
    @DrawableRes val indicatorInactive: Int = R.drawable.ic_dot
}
