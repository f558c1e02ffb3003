package app.session

/**
 * Result of fetching upload tokens: NotReady or NoTokensAvailable.
 */
sealed class TokenFetchResult
