package app.number.usecase

import kotlinx.coroutines.flow.c_2
import app.belnefen.ValidateOTPRequest

/**
 * Takes a ValidateOTPRequest; the result flow's element type is left unspecified.
 */
fun interface OtpValidator : (ValidateOTPRequest) -> c_2<*>
