package app.session

/** Verification succeeded but no upload tokens were provided. */
data class NoTokensAvailable(
    val sessionId: String,
    val reason: String = "Backend verification succeeded but did not provide upload tokens (session may be too old or rejected by policy)",
) : UploadResult()
