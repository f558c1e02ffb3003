package app.landmark

import app.filter.LandmarkFilter
import app.functions.LazyItemContent
import kotlinx.coroutines.flow.Flow

/**
 * The type arguments set country, area and a nullable filter, and give an untyped Flow.
 */
interface CountryAreaFlowFunction :
        LazyItemContent<String, String, LandmarkFilter?, Flow<*>>
