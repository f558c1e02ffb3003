/*
 * Declares a function type taking an area code and four coordinates.
 */
package app.landmark

import kotlinx.coroutines.flow.Flow

interface AreaCodeBoundsFlowFunction :
    (String, Double, Double, Double, Double) -> Flow<*>
