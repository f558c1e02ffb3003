/*
 * Holds optional references to four stores, each null until assigned.
 */
package storage

data class StoreRegistry(
    var inAppStore: InAppStore? = null,
    var impressionStore: ImpressionStore? = null,
    var legacyInAppStore: InAppAssetStore? = null,
    var inAppAssetsStore: UrlTimestampStore? = null
)
