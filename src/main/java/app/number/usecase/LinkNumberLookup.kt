package app.number.usecase

import kotlinx.coroutines.flow.Flow
import app.belnefen.ValidateNumberRequest

/**
 * Shares ValidateNumberRequest with NumberValidator; a separate type keeps them bindable apart.
 */
fun interface LinkNumberLookup : (ValidateNumberRequest) -> Flow<*>
