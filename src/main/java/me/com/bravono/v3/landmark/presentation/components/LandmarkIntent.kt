/*
 * A closed set of three argument-free actions: refresh, dismiss and save.
 */
package me.com.bravono.v3.landmark.presentation.components

sealed interface LandmarkIntent {
    object Refresh : LandmarkIntent
    object Dismiss : LandmarkIntent
    object Save : LandmarkIntent
}
