package app.number.usecase

import kotlinx.coroutines.flow.Flow
import app.belnefen.ValidateOTPRequest

/**
 * Takes a ValidateOTPRequest; the result flow's element type is left unspecified.
 */
fun interface OtpValidator : (ValidateOTPRequest) -> Flow<*>
