package app.promo

/**
 * Every field defaults to null, so callers must handle each being absent.
 */
data class VariantData(
    private val title: String? = null,
    private val cta: String? = null,
    private val name: String? = null
) {
    
    fun getTitleValue(): String? {
        return title
    }
    
    fun getCtaValue(): String? {
        return cta
    }
    
    fun getNameValue(): String? {
        return name
    }
}
