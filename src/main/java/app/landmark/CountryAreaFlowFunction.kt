/*
 * Declares a function type taking country, area and an optional filter.
 */
package app.landmark

import app.filter.LandmarkFilter
import kotlinx.coroutines.flow.Flow

interface CountryAreaFlowFunction :
        (String, String, LandmarkFilter?) -> Flow<*>
