package app.landmark

import app.functions.LazyItemsBoundsContent
import kotlinx.coroutines.flow.Flow

/**
 * The type arguments set an area code and four Doubles, and give an untyped Flow.
 */
interface AreaCodeBoundsFlowFunction :
    LazyItemsBoundsContent<String, Double, Double, Double, Double, Flow<*>>
