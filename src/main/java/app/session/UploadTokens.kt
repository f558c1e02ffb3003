/*
 * Upload target and signed credentials; the session token, region and cancel URL may be null.
 */
package app.session

internal data class UploadTokens(
    val s3Url: String,
    val s3Key: String,
    val s3Policy: String,
    val s3Signature: String,
    val s3AccessKeyId: String,
    val s3SessionToken: String?,
    val s3Region: String?,
    val expiresAt: Long,
    val cancelUrl: String?,
)
