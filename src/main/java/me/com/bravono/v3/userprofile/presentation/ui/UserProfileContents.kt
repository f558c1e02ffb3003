package me.com.bravono.v3.userprofile.presentation.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import me.com.bravono.v3.userprofile.presentation.ui.components.UserProfileItemDetail
import me.com.bravono.v3.userprofile.presentation.ui.components.UserProfileMoreItems
import me.com.bravono.v3.userprofile.presentation.ui.components.UserProfilePromoPrefs
import me.com.bravono.v3.userprofile.presentation.ui.components.UserProfileState

/** The profile listing; every action goes to the activity's view model. */
@Composable
fun UserProfileMainContent(
    navController: NavHostController,
    activity: UserProfileActivity,
    state: UserProfileState
) {
    UserProfileScreen(
        navController = navController,
        state = state,
        onAction = activity.viewModel::onAction
    )
}

/** One profile field; heading, subheading and data come from the route's query arguments. */
@Composable
fun UserProfileItemDetailContent(
    backStackEntry: NavBackStackEntry,
    navController: NavHostController,
    activity: UserProfileActivity,
    state: UserProfileState
) {
    val arguments = backStackEntry.arguments
    UserProfileItemDetail(
        navController = navController,
        state = state,
        heading = arguments?.getString("heading").orEmpty(),
        subheading = arguments?.getString("subheading").orEmpty(),
        data = arguments?.getString("data").orEmpty(),
        onAction = activity.viewModel::onAction
    )
}

@Composable
fun UserProfilePromoPrefsContent(
    activity: UserProfileActivity,
    navController: NavHostController,
    state: UserProfileState
) {
    UserProfilePromoPrefs(
        state = state,
        onAction = activity.viewModel::onAction
    )
}

@Composable
fun UserProfileMoreItemsContent(
    navController: NavHostController,
    activity: UserProfileActivity,
    state: UserProfileState
) {
    UserProfileMoreItems(
        navController = navController,
        state = state,
        onAction = activity.viewModel::onAction
    )
}
