package app.landmark

import app.functions.LazyItemsContent
import kotlinx.coroutines.flow.Flow

/**
 * The type arguments set country, area code, latitude and longitude, and give an untyped Flow.
 */
interface CountryAreaPointFlowFunction : LazyItemsContent<String, String, Double, Double, Flow<*>>
