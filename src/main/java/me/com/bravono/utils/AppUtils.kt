package me.com.bravono.utils

import android.content.res.Configuration
import me.com.bravono.application.EasyApp

/** App-wide checks the service list reads. */
object AppUtils {

    /** True while the app shows its night (dark) resources. */
    @JvmStatic
    fun isDarkTheme(): Boolean =
        (EasyApp.getInstance().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
}
