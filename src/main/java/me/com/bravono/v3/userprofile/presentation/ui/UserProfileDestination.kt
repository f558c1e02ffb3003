/*
 * Names the four user profile screens; each entry matches a UserProfileRoute routeName.
 */
package me.com.bravono.v3.userprofile.presentation.ui

enum class UserProfileDestination {
    USER_PROFILE_SCREEN,
    USER_PROFILE_ITEM_DETAIL_SCREEN,
    USER_PROFILE_PROMO_PREFS_SCREEN,
    USER_PROFILE_MORE_ITEMS_SCREEN,
}
