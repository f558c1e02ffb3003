/*
 * Defines the four user profile screens as sealed route objects. Each object carries a routeName
 * that equals the name of its UserProfileDestination entry. Each also overrides toString with a
 * readable screen name that differs from that routeName.
 */
package me.com.bravono.v3.userprofile.presentation.ui

sealed class UserProfileRoute(val routeName: String) {
    data object UserProfileMainRoute : UserProfileRoute("USER_PROFILE_SCREEN") {
        /**
         * String templates and logging print this name, so code that needs the navigation route
         * must read routeName instead of interpolating the object.
         */
        override fun toString(): String = "UserProfileScreen"
    }

    data object UserProfileItemDetailRoute :
        UserProfileRoute("USER_PROFILE_ITEM_DETAIL_SCREEN") {
        override fun toString(): String = "UserProfileItemDetailScreen"
    }

    data object UserProfilePromoPrefsRoute :
        UserProfileRoute("USER_PROFILE_PROMO_PREFS_SCREEN") {
        override fun toString(): String = "UserProfilePromoPrefsScreen"
    }

    data object UserProfileMoreItemsRoute :
        UserProfileRoute("USER_PROFILE_MORE_ITEMS_SCREEN") {
        override fun toString(): String = "UserProfileMoreItemsScreen"
    }
}
