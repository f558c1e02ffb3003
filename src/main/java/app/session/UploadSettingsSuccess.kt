/*
 * Carries a successful upload-settings verification result: the verified settings, tokens when
 * present, metadata and the raw JSON, with toString labelling it Success.
 */
package app.session

import org.json.JSONObject

/**
 * Upload settings verification successful, tokens may be available
 */
internal data class UploadSettingsSuccess(
    val verifiedSettings: VerifiedSettings,
    val uploadTokens: UploadTokens?,
    val metadata: VerificationMetadata,
    val rawResponse: JSONObject?
) : CodecBase() {

    override fun toString(): String =
        "Success(verifiedSettings=$verifiedSettings, uploadTokens=$uploadTokens, metadata=$metadata, rawResponse=$rawResponse)"
}
