/*
 * Declares an empty class with no constructor parameters or members.
 */
package me.com.bravono.v3.landmark.presentation.viewmodel

class LandMarkViewModelPlaceholder()
