package me.com.bravono.v2.ui.ride.viewmodel

import app.map.event.PolyGonUIState

/** Landmark polygons of the current area, as shown on the ride request map. */
sealed interface AreaState

/** Nothing loaded yet, or the last load failed. */
object Idle : AreaState

data class Loaded(val polygons: List<PolyGonUIState>) : AreaState
