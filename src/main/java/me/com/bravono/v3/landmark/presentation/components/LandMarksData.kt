/*
 * Wraps an optional LandMarksModel, so null means no model is present.
 */
package me.com.bravono.v3.landmark.presentation.components

import data.landmark.LandMarksModel

data class LandMarksData(
    val landMarksModel: LandMarksModel?
)
