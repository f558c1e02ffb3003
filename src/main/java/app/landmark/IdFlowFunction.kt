/*
 * Declares a function type mapping a string id to a Flow.
 */
package app.landmark

import kotlinx.coroutines.flow.Flow

interface IdFlowFunction : (String) -> Flow<*>
