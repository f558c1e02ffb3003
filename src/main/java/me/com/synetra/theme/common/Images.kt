package me.com.synetra.theme.common

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import me.com.bravono.R

/** Placeholder images shown while a remote or animated image loads. */
object Images {
    @DrawableRes val Placeholder: Int = R.drawable.image_placeholder
}

/** Drawables of the banner pager. */
object Drawables {
    @DrawableRes val bannerPlaceholder: Int = R.drawable.image_placeholder
}

/** Small icons shared by components and screens. */
object AppIcons {
    @DrawableRes val arrow: Int = R.drawable.ic_arrow_right
    @DrawableRes val arrowBack: Int = R.drawable.ic_arrow_back
    @DrawableRes val arrowForward: Int = R.drawable.ic_arrow_right
    @DrawableRes val back: Int = R.drawable.ic_back
    @DrawableRes val backArrow: Int = R.drawable.ic_arrow_back
    @DrawableRes val belnefen: Int = R.drawable.ic_belnefen
    @DrawableRes val cancelRide: Int = R.drawable.ic_cancel_ride
    @DrawableRes val chevronRight: Int = R.drawable.ic_arrow_right
    @DrawableRes val defaultIcon: Int = R.drawable.ic_placeholder
    @DrawableRes val home: Int = R.drawable.ic_home
    @DrawableRes val imagePlaceholder: Int = R.drawable.image_placeholder
    @DrawableRes val info: Int = R.drawable.ic_info
    @DrawableRes val rebook: Int = R.drawable.ic_rotate_arrows
    @DrawableRes val resendIcon: Int = R.drawable.ic_rotate_arrows
    @DrawableRes val reverseRoute: Int = R.drawable.ic_rotate_arrows
    @DrawableRes val security: Int = R.drawable.secure

    @DrawableRes fun back(): Int = back
    @DrawableRes fun itemIcon(): Int = R.drawable.ic_placeholder
}

/** Icons of the preference screens' banners and rows. */
object ColorRoleIndices {
    @DrawableRes val bannerIcon: Int = R.drawable.ic_warning
    @DrawableRes val calendarIcon: Int = R.drawable.calendar
    @DrawableRes val downloadInvoiceIcon: Int = R.drawable.ic_download
    @DrawableRes val notificationIcon: Int = R.drawable.ic_notification_small
    @DrawableRes val receiptIcon: Int = R.drawable.get_document
    @DrawableRes val talkToSupportIcon: Int = R.drawable.ic_baseline_help_center
    val toolbarTitle: Color = Color(0xFF1A1A1A)

    fun iconColor(): Color = Color(0xFF1A1A1A)
    fun iconTint(): Color = Color(0xFF1A1A1A)
    @DrawableRes fun listItemIcon(): Int = R.drawable.ic_arrow_right
    @DrawableRes fun trailingIcon(): Int = R.drawable.ic_arrow_right

    /** Background colours of list rows. */
    object roles {
        fun itemBackground(): Color = Color(0xFFF5F5F5)
    }
}

/** Icons of the profile preference rows. */
object PreferenceIcons {
    @DrawableRes val download: Int = R.drawable.ic_download
    @DrawableRes val support: Int = R.drawable.ic_baseline_help_center
    @DrawableRes val share: Int = R.drawable.ic_forward
}
