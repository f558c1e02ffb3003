/*
 * Holds the optional contents of a profile bottom sheet, all null by default.
 */
package app.userprofile

data class UserProfileBottomSheet(
    val itemType: String? = null,
    val heading: String? = null,
    val items: List<Pair<String, String>>? = null,
    val selectedOption: Pair<String, String>? = null
)
