/*
 * Declares a function type mapping one area code to a Flow.
 */
package app.landmark

import kotlinx.coroutines.flow.Flow

interface AreaCodeFlowFunction : (String) -> Flow<*>
