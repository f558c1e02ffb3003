/*
 * Wraps a nullable mutable list of fare estimates as one value.
 */
package me.com.bravono.v3.landmark.presentation.components

import java.util.ArrayList
import me.com.bravono.models.FareEstimate

data class FareEstimates(
   val fareEstimates: ArrayList<FareEstimate>?,
)
