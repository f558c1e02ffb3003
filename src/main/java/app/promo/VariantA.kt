package app.promo

import com.google.gson.annotations.SerializedName
import java.util.Locale
import me.com.bravono.utils.LanguageUtils

/**
 * JSON keys are built as text kind, then country (sa or jo), then language (en or ar), giving
 * eight separate fields.
 */
data class VariantA(
    @SerializedName("cta_sa_en")
    val ctaSaEn: String? = "",
    @SerializedName("cta_sa_ar")
    val ctaSaAr: String? = "",
    @SerializedName("cta_jo_en")
    val ctaJoEn: String? = "",
    @SerializedName("cta_jo_ar")
    val ctaJoAr: String? = "",
    @SerializedName("sub_text_sa_en")
    val subTextSaEn: String? = "",
    @SerializedName("sub_text_sa_ar")
    val subTextSaAr: String? = "",
    @SerializedName("sub_text_jo_en")
    val subTextJoEn: String? = "",
    @SerializedName("sub_text_jo_ar")
    val subTextJoAr: String? = ""
) {
    /**
     * Resolves CTA based on [country] and [isArabic].
     * Uses ISO-2 country code (e.g. "jo", "sa"); "jo" selects the Jordan texts, any other
     * country the Saudi ones. Defaults: device locale's country for [country] and the
     * language check for [isArabic].
     */
    fun resolveCta(
        country: String = Locale.getDefault().country,
        isArabic: Boolean = LanguageUtils.isArabicLocale()
    ): String? = when (country.lowercase()) {
        // The country is lowercased first, so a locale country of "JO" matches. An empty or
        // unlisted country, for example "AE", gets the Saudi texts.
        VariantNames.JORDAN_CODE -> if (isArabic) ctaJoAr else ctaJoEn
        else -> if (isArabic) ctaSaAr else ctaSaEn
    }

    /**
     * Resolves subtext based on [country] and [isArabic].
     * Uses ISO-2 country code (e.g. "jo", "sa"); "jo" selects the Jordan texts, any other
     * country the Saudi ones. Defaults: device locale's country for [country] and the
     * language check for [isArabic].
     */
    fun resolveSubText(
        country: String = Locale.getDefault().country,
        isArabic: Boolean = LanguageUtils.isArabicLocale()
    ): String? = when (country.lowercase()) {
        // Same country and language rule as resolveCta, so the CTA and subtext always come from
        // the same market.
        VariantNames.JORDAN_CODE -> if (isArabic) subTextJoAr else subTextJoEn
        else -> if (isArabic) subTextSaAr else subTextSaEn
    }

}
