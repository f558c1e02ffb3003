/*
 * Declares a function type mapping an address to an untyped Flow.
 */
package app.landmark

import kotlinx.coroutines.flow.Flow
import me.com.bravono.v2.common.model.AddressV2

interface AddressLandmarkFlowFunction : (AddressV2) -> Flow<*>
