/*
 * True only when changeW is set, coastMode is clear, and either applyBias is clear or sendBundle
 * is set.
 */
package me.com.bravono.v2.ui.ride.activities

object FlagCombiner {
    fun combineFlags(
        changeW: Boolean, applyBias: Boolean,
        coastMode: Boolean, sendBundle: Boolean
    ) = !coastMode && changeW && (!applyBias || sendBundle)

}
