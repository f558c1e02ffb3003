package app.session

/**
 * Result of evaluating the session sampling filters: SuccessResult or SkippedResult2.
 */
sealed class SamplingResult
