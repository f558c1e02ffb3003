package me.com.bravono.utils

import android.text.TextUtils
import android.view.View
import java.util.Locale

// getCountryNameForLocale, which stood here, is in CountryNameForLocale.kt.
object LanguageUtils {

/**
 * Indicates whether the app is currently using Arabic locale
 */
@JvmStatic
fun isArabicLocale(): Boolean =
    Locale.getDefault().language.equals("ar", ignoreCase = true)

@JvmStatic
fun isRtl(): Boolean =
    TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL

@JvmStatic
fun getCurrentLocale(): Locale = Locale.getDefault()
}
