package me.com.bravono.v3.landmark.presentation.ui.screens

/**
 * Runs onDismiss so that any Exception it throws never reaches the caller.
 */
internal fun handleDismissCoroutine(onDismiss: () -> Unit) {
        try {
                onDismiss()
        } catch (e: Exception) {
                // Failures of the dismiss callback are ignored.
        }
}
