package me.com.bravono.utils

/** The language check callers use under this name; answered by LanguageUtils. */
object LocaleUtils {

    @JvmStatic
    fun isArabic(): Boolean = LanguageUtils.isArabicLocale()
}
