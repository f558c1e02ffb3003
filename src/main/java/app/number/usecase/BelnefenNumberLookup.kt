package app.number.usecase

import kotlinx.coroutines.flow.Flow

/**
 * Same signature as NumberLookup; a separate type keeps the two bindable apart.
 */
fun interface BelnefenNumberLookup : (String) -> Flow<*>
