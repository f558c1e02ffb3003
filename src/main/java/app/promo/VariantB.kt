package app.promo

import com.google.gson.annotations.SerializedName
import me.com.bravono.utils.LanguageUtils

/**
 * Unlike VariantA, these texts do not depend on the country; only the Arabic check chooses between
 * the English and Arabic fields.
 */
data class VariantB(
    @SerializedName("cta_en")
    val ctaEn: String? = "",
    @SerializedName("cta_ar")
    val ctaAr: String? = "",
    @SerializedName("sub_text_en")
    val subTextEn: String? = "",
    @SerializedName("sub_text_ar")
    val subTextAr: String? = ""
) {
    /**
     * Resolves CTA based on [isArabic].
     * Defaults to [LanguageUtils.isArabicLocale] when not explicitly passed.
     */
    fun resolveCta(isArabic: Boolean = LanguageUtils.isArabicLocale()): String? =
        if (isArabic) ctaAr else ctaEn

    /**
     * Resolves subtext based on [isArabic].
     * Defaults to [LanguageUtils.isArabicLocale] when not explicitly passed.
     */
    fun resolveSubText(isArabic: Boolean = LanguageUtils.isArabicLocale()): String? =
        if (isArabic) subTextAr else subTextEn
}
