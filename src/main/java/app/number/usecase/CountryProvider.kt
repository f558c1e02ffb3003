package app.number.usecase

import kotlinx.coroutines.flow.Flow

/**
 * Zero-argument supplier of a flow whose element type is unspecified.
 */
fun interface CountryProvider : ()-> Flow<*>
