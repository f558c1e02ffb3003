package me.com.bravono.v2.ui.ride.viewmodel

import kotlinx.coroutines.CoroutineScope

/** Looks up the area of a geohash and makes it the current area. */
interface UpdateArea {

    fun update(geoHash: String, scope: CoroutineScope)

    fun execute(geoHash: String, scope: CoroutineScope) = update(geoHash, scope)
}
