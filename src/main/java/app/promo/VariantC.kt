/*
 * Follows the same pattern as the baseline variant with the roles swapped: the call-to-action
 * varies by country and language, while the sub-text varies by language only. The selectors
 * default both to the device locale, and the Value getters return the raw fields.
 */
package app.promo

import com.google.gson.annotations.SerializedName
import java.util.Locale
import me.com.bravono.utils.LanguageUtils

data class VariantC(
    @SerializedName("cta_sa_en") private val ctaSaEn: String? = "",
    @SerializedName("cta_sa_ar") private val ctaSaAr: String? = "",
    @SerializedName("cta_jo_en") private val ctaJoEn: String? = "",
    @SerializedName("cta_jo_ar") private val ctaJoAr: String? = "",
    @SerializedName(value = "sub_text_en", alternate = ["sub_text_en:"]) private val subTextEn: String? = "",
    @SerializedName("sub_text_ar") private val subTextAr: String? = ""
) {
    
    fun getCtaForCountry(
        country: String = Locale.getDefault().country, 
        isArabic: Boolean = LanguageUtils.isArabicLocale()
    ): String? {
        // Any country other than "jo" after lowercasing, such as "SA" or "", selects the sa
        // fields.
        return when (country.lowercase()) {
            "jo" -> if (isArabic) ctaJoAr else ctaJoEn
            else -> if (isArabic) ctaSaAr else ctaSaEn
        }
    }
    
    fun getSubTextForLanguage(isArabic: Boolean = LanguageUtils.isArabicLocale()): String? {
        return if (isArabic) subTextAr else subTextEn
    }
    
    /**
     * The unqualified Arabic and English getters return the sa fields, not the jo ones.
     */
    fun getCtaArValue(): String? {
        return ctaSaAr
    }
    
    fun getCtaEnValue(): String? {
        return ctaSaEn
    }
    
    fun getCtaJoArValue(): String? {
        return ctaJoAr
    }
    
    fun getCtaJoEnValue(): String? {
        return ctaJoEn
    }
    
    fun getSubTextArValue(): String? {
        return subTextAr
    }
    
    fun getSubTextEnValue(): String? {
        return subTextEn
    }
}
