package app.session

/**
 * Response of an upload call: ApiSuccess or ApiFailure.
 */
sealed class ApiResponse
