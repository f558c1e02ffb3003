/*
 * Hands landmark state collection to the activity, suspending until that call returns.
 */
package me.com.bravono.v3

internal suspend fun observeLandMarkState(activity: MainActivity) {
    activity.collectLandMarkState()
}
