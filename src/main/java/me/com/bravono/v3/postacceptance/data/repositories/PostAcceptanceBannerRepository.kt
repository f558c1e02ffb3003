/*
 * Supplies banner items to a list component by mapping config entries to BannerItem objects. Each
 * header is translated and each video path is looked up in the local download cache by id. No list
 * of items is kept here. The add and remove hooks only pass the item to one of the two optional
 * callbacks.
 */
package me.com.bravono.v3.postacceptance.data.repositories

import android.content.Context
import video.download.VideoDownloadCache
import me.com.bravono.infrastructure.network.response.config.BannerItem as BannerConfig
import me.com.synetra.components.ItemCollection
import me.com.synetra.models.BannerItem
import me.com.raltatia.repos.TranslationManager

class PostAcceptanceBannerRepository(
    private val context: Context,
    private val configs: ArrayList<BannerConfig>?,
    private val translator: TranslationManager? = null,
    private val primaryCallback: ((BannerItem) -> Unit)? = null,
    private val secondaryCallback: ((BannerItem) -> Unit)? = null
) : ItemCollection {

    override fun getItems(): List<BannerItem> {
        // Any exception while mapping, such as one from the cache lookup or translation, yields an
        // empty list rather than a partial one.
        return try {
            // A null configs list also gives an empty list.
            configs?.map {
                BannerItem(
                    headerAr = translate(it.headerAr),
                    headerEn = translate(it.headerEn),
                    urlAr = it.urlAr,
                    urlEn = it.urlEn,
                    type = it.type,
                    durationInSeconds = it.durationInSeconds,
                    redirectUrl = it.redirectUrl,
                    adCampaignId = it.adCampaignId,
                    areaCode = it.areaCode,
                    id = it.id,
                    path = VideoDownloadCache.findPath(context, it.id)
                )
            } ?: emptyList()
        } catch (_: Exception) {
            emptyList()
        }
    }

    /**
     * Only invokes secondaryCallback; configs is not changed.
     */
    override fun add(bannerItem: BannerItem) {
        secondaryCallback?.invoke(bannerItem)
    }

    /**
     * Only invokes primaryCallback; configs is not changed.
     */
    override fun remove(bannerItem: BannerItem) {
        primaryCallback?.invoke(bannerItem)
    }

    /**
     * Falls back to "Sponsored Ad" when text is null or no translator was supplied.
     */
    fun translate(text: String?): String {
        return text?.let { translator?.getTranslation(it) } ?: "Sponsored Ad"
    }
}
