package app.session

/**
 * Metadata of a session verification.
 */
internal data class VerificationMetadata(
    val verifiedAt: Long = System.currentTimeMillis(),
    val ttlSeconds: Long? = null,
    val verifyLimits: VerifyLimits? = null,
    val cacheKey: String? = null,
    val isOfflineSession: Boolean,
    val fallbackFromCache: Boolean = false,
)
