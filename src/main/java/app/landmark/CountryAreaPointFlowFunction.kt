/*
 * Declares a function type taking country, area code and one point.
 */
package app.landmark

import kotlinx.coroutines.flow.Flow

interface CountryAreaPointFlowFunction : (String, String, Double, Double) -> Flow<*>
