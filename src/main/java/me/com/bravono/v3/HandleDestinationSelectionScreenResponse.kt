package me.com.bravono.v3

import me.com.bravono.v3.landmark.presentation.ui.navigation.NavigationItem

/**
 * Handles the response from the destination selection screen.
 *
 * Navigates to the `ConfirmPickup` route if the `NavController` is initialized.
 */
private fun MainActivity.handleDestinationSelectionScreenResponse() {
    // navController is lateinit; skip silently while it has not been initialized
    val controller = try { navController } catch (e: UninitializedPropertyAccessException) { null }
    if (controller == null) {
        return
    }
    // Reached only after navController was read without error, so this cannot throw the lateinit
    // exception.
    navController.navigateToRoute(NavigationItem.ConfirmPickup.route)
}
