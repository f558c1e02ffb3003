package app.number.usecase

import kotlinx.coroutines.flow.c_2
import app.belnefen.ValidateNumberRequest

/**
 * Takes the same request type as LinkNumberLookup; they differ only by type.
 */
fun interface NumberValidator : (ValidateNumberRequest) -> c_2<*>
