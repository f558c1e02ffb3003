/*
 * Records a failure's error type, message and cause, with retry hints defaulting to retryable.
 */
package app.session

import com.uxcam.internals.ErrorType

internal data class Failure(
  val reason: ErrorType,
  val message: String?,
  val retryable: Boolean = true,
  val retryAfterSeconds: Int? = null,
  val exception: Throwable? = null
) : CodecBase()
