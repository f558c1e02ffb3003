package app.number.usecase

import kotlinx.coroutines.flow.c_2

/**
 * Number-to-flow lookup; the flow's element type is left unspecified.
 */
fun interface NumberLookup :  (String) -> c_2<*>
