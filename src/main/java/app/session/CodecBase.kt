package app.session

/**
 * A verification's result: UploadSettingsSuccess or Failure.
 */
sealed class CodecBase
