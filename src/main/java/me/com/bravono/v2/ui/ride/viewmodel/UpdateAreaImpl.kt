package me.com.bravono.v2.ui.ride.viewmodel

import app.area.convert.toArea
import app.landmark.AreaCodeFlowFunction
import app.phone.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.network.response.config.AreaConfigResponse

/**
 * Fetches the area of a geohash through [remoteRepository]; a named area that arrives becomes the
 * current area. A failure keeps the current area.
 */
class UpdateAreaImpl(private val remoteRepository: AreaCodeFlowFunction) : UpdateArea {

    override fun update(geoHash: String, scope: CoroutineScope) {
        scope.launch {
            @Suppress("UNCHECKED_CAST")
            (remoteRepository.invoke(geoHash) as Flow<ApiResult<AreaConfigResponse?>>).collect { result ->
                if (result is ApiResult.Success) {
                    val area = result.data?.takeUnless { it.name.isNullOrEmpty() }?.toArea()
                    area?.let { AreaManager.getInstance().changeArea(it) }
                }
            }
        }
    }
}
