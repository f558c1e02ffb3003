/*
 * Declares a function type mapping a Long to an untyped Flow.
 */
package app.landmark

import kotlinx.coroutines.flow.Flow

interface LandmarkIdFlowFunction : (Long) -> Flow<*>
