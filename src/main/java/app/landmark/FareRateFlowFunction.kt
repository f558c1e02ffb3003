/*
 * Declares a function type mapping a FareRateDTO to an untyped Flow.
 */
package app.landmark

import app.dto.FareRateDTO
import kotlinx.coroutines.flow.Flow

interface FareRateFlowFunction : (FareRateDTO) -> Flow<*>
