/*
 * Holds one banner's data. The header and url properties choose the English or Arabic variant from
 * the app's primary locale on every read, and getType maps the raw type string to BannerType.
 */
package me.com.synetra.models

import app.locale.AppLocale

data class BannerItem(
    private val headerAr: String?,
    private val headerEn: String?,
    private val urlEn: String?,
    private val urlAr: String?,
    private val type: String?,
    val durationInSeconds: Int?,
    val redirectUrl: String?,
    val adCampaignId: String?,
    val areaCode: String?,
    val id: String?,
    val path: String?
) {
    val header: String?
        get() = localize(headerEn, headerAr)

    val url: String?
        get() = localize(urlEn, urlAr)

    /** Returns the banner type as a [BannerType] enum value. */
    fun getType(): BannerType = BannerType.parse(type)

    private fun localize(english: String?, arabic: String?): String? {
        // A language code ending in "ar", in any case, selects Arabic; every other language gets
        // English.
        val isArabic = AppLocale.getPrimaryLocale().locale.language.endsWith("ar", ignoreCase = true)
        return if (isArabic) arabic else english
    }
}
