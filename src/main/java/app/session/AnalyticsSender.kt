package app.session

/** Told of each verification's outcome by SessionStartCoordinator, when one is given. */
internal interface AnalyticsSender {
    suspend fun reportSuccess(appKey: String, settings: VerifiedSettings, result: UploadSettingsSuccess)

    suspend fun reportFailure(appKey: String, reason: String, failure: Failure)
}
