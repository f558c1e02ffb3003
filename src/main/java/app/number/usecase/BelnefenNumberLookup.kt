package app.number.usecase

import kotlinx.coroutines.flow.c_2

/**
 * Same signature as NumberLookup; a separate type keeps the two bindable apart.
 */
fun interface BelnefenNumberLookup : (String) -> c_2<*>
