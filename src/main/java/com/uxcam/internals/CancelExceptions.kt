package com.uxcam.internals

/**
 * Failures of a session-cancel call (CancelSessionCallback): a retryable one is tried again
 * through the upload flow (CancelGateway), a non-retryable one ends the retries at once
 * (SessionCanceller). A refused key (401) is not retried; server and network failures are.
 */
open class RetryableException(message: String, cause: Throwable? = null) : Exception(message, cause)

open class NonRetryableException(message: String, cause: Throwable? = null) : Exception(message, cause)

class UnauthorizedException(message: String) : NonRetryableException(message)

class ServerException(message: String) : RetryableException(message)

class NetworkException(message: String, cause: Throwable?) : RetryableException(message, cause)
