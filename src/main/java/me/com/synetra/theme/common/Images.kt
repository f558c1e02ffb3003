package me.com.synetra.theme.common

import androidx.annotation.DrawableRes
import me.com.bravono.R

/** Placeholder images shown while a remote or animated image loads. */
object Images {
    @DrawableRes val Placeholder: Int = R.drawable.image_placeholder
}

/** Drawables of the banner pager. */
object Drawables {
    @DrawableRes val bannerPlaceholder: Int = R.drawable.image_placeholder
}

/** Small icons shared by components. */
object AppIcons {
    @DrawableRes val info: Int = R.drawable.ic_info
}

/** Icons of the preference screens' banners and rows. */
object ColorRoleIndices {
    @DrawableRes val primary: Int = R.drawable.ic_warning
}

/** Icons of the profile preference rows. */
object PreferenceIcons {
    @DrawableRes val download: Int = R.drawable.ic_download
    @DrawableRes val support: Int = R.drawable.ic_baseline_help_center
    @DrawableRes val Share1: Int = R.drawable.ic_forward
}
