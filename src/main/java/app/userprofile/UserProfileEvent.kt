/*
 * Lists every action or logging request the user profile screen can emit, so a when over it can
 * cover every case.
 */
package app.userprofile

import me.com.synetra.models.ToggleOption

sealed interface UserProfileEvent {
    data object OnToolbarBackClicked : UserProfileEvent

    data class OnUserProfileUpdateClicked(
        val settings: HashMap<String, Any>
    ) : UserProfileEvent

    /**
     * Both fields are nullable, so handlers must cope with a missing type or data.
     */
    data class OnUserProfileItemTypeClicked(
        val userProfileItemType: UserProfileListingItem.UserProfileItemType?,
        val data: Pair<String, String>? = null
    ) : UserProfileEvent

    data class OnPromoPrefsToggleClicked(val toggleOption: ToggleOption?, val toggleValue: Boolean) : UserProfileEvent

    /**
     * A set of event names lets one log request carry several names for one content type.
     */
    data class LogUserProfileEvent(
        val eventName: Set<String>,
        val contentType: String,
        val interactedFrom: String? = null,
    ) : UserProfileEvent

    data class OnUserProfilePrimaryButtonClicked(
        val screen: String,
        val data: String? = null
    ) : UserProfileEvent
}
