package app.landmark

import app.dto.AroundMeDTO
import kotlinx.coroutines.flow.Flow

/**
 * Called like a lambda with an AroundMeDTO; the Flow's item type is unchecked.
 */
interface AroundMeFlowFunction : (AroundMeDTO) -> Flow<*>
