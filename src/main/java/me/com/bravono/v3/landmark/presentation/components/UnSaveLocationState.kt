/*
 * Holds the texts for a dialog that confirms unsaving a location, plus the id of the favorite
 * concerned.
 */
package me.com.bravono.v3.landmark.presentation.components

data class UnSaveLocationState(
    val contentTitle: String,
    val contentSubTitle: String,
    val unSaveLocationTitle: String,
    val unSaveLocationSubTitle: String,
    val primaryButtonText: String,
    val secondaryButtonText: String,
    val favoriteId: Long = 123
) {
    companion object {
        /**
         * Ready-made English texts; favoriteId is not passed, so it keeps the constructor default.
         */
        val Default = UnSaveLocationState(
            contentTitle = "Unsave Location?",
            contentSubTitle = "Are you sure you want to unsave this location",
            unSaveLocationTitle = "Location Street Name",
            unSaveLocationSubTitle = "789 Elm Street Suite 106",
            primaryButtonText = "Confirm",
            secondaryButtonText = "Cancel",
        )
    }
}
