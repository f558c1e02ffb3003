/*
 * Delegates route position observation to observeRouteEvents, suspending until it returns.
 */
package me.com.bravono.v3

internal suspend fun MainActivity.observeRoutePositions() {
    observeRouteEvents()
}
