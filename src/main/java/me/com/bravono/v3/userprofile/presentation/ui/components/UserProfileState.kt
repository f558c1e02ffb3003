package me.com.bravono.v3.userprofile.presentation.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import kotlin.reflect.KProperty
import app.userprofile.UserProfileListingItem
import app.userprofile.UserProfileOptions
import app.userprofile.UserProfilePromoPrefs
import me.com.bravono.models.Customer
import me.com.bravono.models.ProfileConfigs
import me.com.bravono.models.WalletDetailsV2
import me.com.bravono.v3.userprofile.presentation.viewmodels.UserProfileViewModel

/**
 * A data class to hold all the data related to UI
 *
 * @param userProfileText - text of the user profile screen
 * @param user - the current user
 * @param shouldShowSettingsShimmer - a state to show or hide shimmer
 * @param userProfileSettings - profile settings
 * @param userProfileOptions - options in the listing
 * @param userProfileItems - items in the listing
 * @param userProfilePromoPrefs - promo preferences
 * @param userProfileMoreItems - more preferences items
 * @param updatedUserProfileSettings - updated user profile information
 * @param userWalletStatementHistory - statement of user's wallet
 * @param userProfileItemsClicked - type of the item clicked
 * @param isEmailVerificationEnable - whether email verification is enabled
 */
data class UserProfileState(
    val userProfileText: Map<String, String>?,
    val user: Customer?,
    val shouldShowSettingsShimmer: Boolean,
    val userProfileSettings: List<ProfileConfigs>?,
    val userProfileOptions: UserProfileOptions?,
    val userProfileItems: List<UserProfileListingItem>?,
    val userProfilePromoPrefs: UserProfilePromoPrefs?,
    val userProfileMoreItems: List<UserProfileListingItem>?,
    val updatedUserProfileSettings: Customer?,
    val userWalletStatementHistory: WalletDetailsV2?,
    val userProfileItemsClicked: Pair<UserProfileListingItem.UserProfileItemType, String>?,
    val isEmailVerificationEnable: Boolean
) {
    // Allows a property to be delegated to this state
    operator fun getValue(thisRef: Any?, property: KProperty<*>): UserProfileState = this
}

/**
 * Builds one UserProfileState from the view model flows, and recomposes the caller whenever any of
 * those flows emits.
 */
@Composable
fun rememberUserProfileState(viewModel: UserProfileViewModel): UserProfileState {
    // Collect states from viewModel Flows using collectAsState within a Composable
    val userProfileTextState =
        viewModel.userProfileStateFlow.collectAsState()
    // Each collectAsState call subscribes while this composable is in composition and starts from
    // the flow's current value.
    val userState = viewModel.customerFlow.collectAsState()
    val loaderState = viewModel.loadingFlow.collectAsState()
    val customerFlowState =
        viewModel.customerFlowState.collectAsState()
    val optionStateFlowState =
        viewModel.optionStateFlow.collectAsState()
    val promotionStateFLowState =
        viewModel.promotionStateFlow.collectAsState()
    val promotionFlowState =
        viewModel.promotionFlow.collectAsState()
    val mappedItemsFlowState =
        viewModel.mappedItemsFlow.collectAsState()
    val selectedOptionFlowState =
        viewModel.selectedOptionFlow.collectAsState()
    val selectedFlowState =
        viewModel.selectedFlow.collectAsState()
    val walletFlowState =
        viewModel.walletFlow.collectAsState()
    // This is a plain function call rather than a flow, so it runs again on every recomposition.
    val isEmailVerificationEnabled = viewModel.isEmailVerificationEnabled()

    // Reading through the delegate takes the State value here, so a new emission on any of these
    // flows recomposes this function.
    val userProfileText by userProfileTextState
    val user by userState
    val shouldShowSettingsShimmer by loaderState
    val userProfileSettings by customerFlowState
    val userProfileOptions by optionStateFlowState
    val userProfileItems by promotionStateFLowState
    val userProfilePromoPrefs by promotionFlowState
    val userProfileMoreItems by mappedItemsFlowState
    val updatedUserProfileSettings by selectedOptionFlowState
    val userWalletStatementHistory by selectedFlowState
    val userProfileItemsClicked by walletFlowState

    // Keyed on the collected values and the email verification flag, so the same UserProfileState
    // instance is returned until one
    // of them stops being equal to its previous value.
    return remember(
        userProfileText,
        user,
        shouldShowSettingsShimmer,
        userProfileSettings,
        userProfileOptions,
        userProfileItems,
        userProfilePromoPrefs,
        userProfileMoreItems,
        updatedUserProfileSettings,
        userWalletStatementHistory,
        userProfileItemsClicked,
        isEmailVerificationEnabled
    ) {
        // Rebuilt only when a key changes, which saves allocating a new state object on every
        // recomposition.
        UserProfileState(
            userProfileText = userProfileText,
            user = user,
            shouldShowSettingsShimmer = shouldShowSettingsShimmer,
            userProfileSettings = userProfileSettings,
            userProfileOptions = userProfileOptions,
            userProfileItems = userProfileItems,
            userProfilePromoPrefs = userProfilePromoPrefs,
            userProfileMoreItems = userProfileMoreItems,
            updatedUserProfileSettings = updatedUserProfileSettings,
            userWalletStatementHistory = userWalletStatementHistory,
            userProfileItemsClicked = userProfileItemsClicked,
            isEmailVerificationEnable = isEmailVerificationEnabled
        )
    }
}
