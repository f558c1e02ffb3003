package me.com.bravono.v3.landmark.presentation.components

import data.landmark.LandMarksModel

/**
 * The station groups shown on the landmark sheet. Null data while the RCRC flow has nothing to
 * list.
 */
data class RcrcStationsState(
    val data: LandMarksModel?
)
