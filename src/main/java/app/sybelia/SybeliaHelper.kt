package app.sybelia

import sybelia.SybeLiaFeatureConfig
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.v2.network.utils.GsonUtils
import java.util.Locale

/**
 * Helper functions for the Dine-Out feature
 */
object SybeliaHelper {

    fun formatPriceLevel(priceLevel: Int): String = "$".repeat(priceLevel.coerceAtLeast(0))

    fun formatRating(rating: Double): String = String.format(Locale.US, "%.1f", rating)

    fun buildPhotoUrl(photoReference: String?, maxWidth: Int?): String? {
        if (photoReference == null) return null
        val apiKey = RemoteConfigProvider.getRemoteString("google_near_by_search_api_key")
        return "https://maps.googleapis.com/maps/api/place/photo?maxwidth=${maxWidth ?: 1000}&photoreference=$photoReference&key=$apiKey"
    }

    fun getSybeliaItems(): List<SybeLiaFeatureConfig> =
        readConfigList("sybelia_feature", Array<SybeLiaFeatureConfig>::class.java)

    /** A JSON array in remote config; an empty or unreadable value gives an empty list. */
    private fun <T> readConfigList(key: String, type: Class<Array<T>>): List<T> {
        return try {
            RemoteConfigProvider.getRemoteString(key)
                ?.takeIf { it.isNotBlank() }
                ?.let { json -> GsonUtils.fromJson(json, type)?.toList() } ?: emptyList()
        } catch (e: Throwable) {
            emptyList()
        }
    }

    /**
     * The places provider configured per country; an empty or unreadable config gives no providers.
     */
    val sybeLiaProviders: List<SybeLiaProvider>
        get() = readConfigList("sybelia_providers", Array<SybeLiaProvider>::class.java)

    fun hasApiSybeliaItem(): Boolean {
        val sybeliaItems = getSybeliaItems()
        if (sybeliaItems.isEmpty()) return false

        return sybeliaItems.any {
            val currentArea = AreaManager.getInstance().getCurrentAreaCode()
            val configArea = it.area.orEmpty()

            if (currentArea == configArea) {
                it.source?.startsWith("api", ignoreCase = true) == true
            } else {
                false
            }
        }
    }

    fun truncateText(text: String, maxLength: Int): String {
        return if (text.length > maxLength) {
            "${text.substring(0, maxLength)}..."
        } else text
    }

}
