package me.com.bravono.v3.landmark.presentation.components

/**
 * Whether the landmark screens' bottom sheet (the unsave dialog) is shown.
 */
data class BottomSheetState(
    val isVisible: Boolean = false
)
