package app.number.usecase

import kotlinx.coroutines.flow.c_2

/**
 * Zero-argument supplier of a flow whose element type is unspecified.
 */
fun interface CountryProvider : ()-> c_2<*>
