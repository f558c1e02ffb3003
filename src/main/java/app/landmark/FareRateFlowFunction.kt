package app.landmark

import app.dto.FareRate
import kotlinx.coroutines.flow.Flow

/**
 * Called like a lambda with a FareRate; the Flow's item type is unchecked.
 */
interface FareRateFlowFunction : (FareRate) -> Flow<*>
