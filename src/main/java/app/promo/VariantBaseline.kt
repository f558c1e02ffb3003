/*
 * Holds a promo variant's English and Arabic texts read from JSON: one call-to-action pair, plus a
 * sub-text pair for each of two countries. The selector methods pick a field by language and
 * country, and both default to the device locale; the Value getters return the raw fields.
 */
package app.promo

import com.google.gson.annotations.SerializedName
import java.util.Locale
import me.com.bravono.utils.LanguageUtils

data class VariantBaseline(
    @SerializedName("cta_en") private val ctaEn: String? = "",
    @SerializedName("cta_ar") private val ctaAr: String? = "",
    @SerializedName("sub_text_sa_en") private val subTextSaEn: String? = "",
    @SerializedName("sub_text_sa_ar") private val subTextSaAr: String? = "",
    @SerializedName("sub_text_jo_en") private val subTextJoEn: String? = "",
    @SerializedName("sub_text_jo_ar") private val subTextJoAr: String? = ""
) {
    
    /**
     * The default is read again on each call, so a locale change takes effect without rebuilding
     * the object.
     */
    fun getCtaForLanguage(isArabic: Boolean = LanguageUtils.isArabicLocale()): String? {
        return if (isArabic) ctaAr else ctaEn
    }
    
    fun getSubTextForCountry(
        country: String = Locale.getDefault().country, 
        isArabic: Boolean = LanguageUtils.isArabicLocale()
    ): String? {
        // Lowercasing lets "JO" match; any other code, including an empty one, selects the sa
        // fields.
        return when (country.lowercase()) {
            "jo" -> if (isArabic) subTextJoAr else subTextJoEn
            else -> if (isArabic) subTextSaAr else subTextSaEn
        }
    }
    
    fun getCtaArValue(): String? {
        return ctaAr
    }
    
    fun getCtaEnValue(): String? {
        return ctaEn
    }
    
    fun getSubTextJoArValue(): String? {
        return subTextJoAr
    }
    
    fun getSubTextJoEnValue(): String? {
        return subTextJoEn
    }
    
    fun getSubTextSaArValue(): String? {
        return subTextSaAr
    }
    
    fun getSubTextSaEnValue(): String? {
        return subTextSaEn
    }
}
