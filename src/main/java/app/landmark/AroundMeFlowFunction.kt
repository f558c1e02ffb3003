package app.landmark

import app.dto.AroundMeDto
import kotlinx.coroutines.flow.Flow

/**
 * Called like a lambda with an AroundMeDto; the Flow's item type is unchecked.
 */
interface AroundMeFlowFunction : (AroundMeDto) -> Flow<*>
