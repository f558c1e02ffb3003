/*
 * Immutable holder of a variant's name, sub-text and call-to-action; getTitleValue returns the
 * sub-text, and every field defaults to null.
 */
package app.promo

data class VariantData(
    private val subText: String? = null,
    private val cta: String? = null,
    private val variant: String? = null
) {
    
    fun getTitleValue(): String? {
        return subText
    }
    
    fun getCtaValue(): String? {
        return cta
    }
    
    fun getNameValue(): String? {
        return variant
    }
}
