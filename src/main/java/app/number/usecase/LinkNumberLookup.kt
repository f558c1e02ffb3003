package app.number.usecase

import kotlinx.coroutines.flow.c_2
import app.belnefen.ValidateNumberRequest

/**
 * Shares ValidateNumberRequest with NumberValidator; a separate type keeps them bindable apart.
 */
fun interface LinkNumberLookup : (ValidateNumberRequest) -> c_2<*>
