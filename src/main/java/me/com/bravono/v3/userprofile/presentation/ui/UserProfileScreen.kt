/*
 * Renders the user profile screen: a toolbar, the user header and the profile item list, plus one
 * modal bottom sheet whose content is chosen by an item type held in local state. A click reported
 * through state.userProfileItemsClicked sets that type and opens the sheet. The sheet edits a
 * local draft value, either a date or a key and label pair from an options list. On confirm it
 * sends the draft upward through onAction as OnUserProfilePrimaryButtonClicked and then hides. The
 * type and the Material sheet state must move together, so several effects and every close path
 * clear the type once the sheet is hidden.
 */
package me.com.bravono.v3.userprofile.presentation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavController
import kotlinx.coroutines.launch
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.v3.userprofile.presentation.ui.components.UserProfileDatePicker
import me.com.bravono.v3.userprofile.presentation.ui.components.UserProfileHeader
import me.com.bravono.v3.userprofile.presentation.ui.components.UserProfileHeaderPreview
import me.com.bravono.v3.userprofile.presentation.ui.components.UserProfileItems
import me.com.bravono.v3.userprofile.presentation.ui.components.UserProfileItemsShimmer
import me.com.bravono.v3.userprofile.presentation.ui.components.UserProfileState
import me.com.bravono.v3.userprofile.presentation.ui.components.actionsBottomSheet
import me.com.bravono.v3.userprofile.presentation.ui.components.radioBottomSheet
import me.com.bravono.v3.userprofile.presentation.ui.components.radioList
import me.com.synetra.components.ToolbarWithTrailingLeadingIcon
import app.userprofile.UserProfileEvent
import app.userprofile.UserProfileListingItem
import me.com.synetra.theme.common.AppIcons
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.SizeTokens
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

/**
 * Everything shown comes from state, and every user intent leaves through onAction; navController
 * is only passed on to UserProfileItems. Only the open-sheet type and the drafts inside each sheet
 * branch live here.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun UserProfileScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    state: UserProfileState,
    onAction: (UserProfileEvent) -> Unit,
) {
    // Holds which editor the sheet shows; null selects the empty else branch. sheetContent reads
    // only this value, so it must be cleared whenever the sheet goes away, or the old editor would
    // be composed again on the next show.
    var bottomSheetState by remember {
        mutableStateOf<UserProfileListingItem.UserProfileItemType?>(null)
    }
    // With skipHalfExpanded set, show() goes straight to the expanded state instead of stopping at
    // half height.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    val scope = rememberCoroutineScope()
    // Keyed on the current back stack entry, so it runs on first composition and again whenever
    // navigation changes the entry. Each run hides any open sheet and clears its type.
    LaunchedEffect(navController.currentBackStackEntry) {
        sheetState.hide()
        bottomSheetState = null
    }
    // Keyed on Unit, so the screen event is sent once each time this composable enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit){
        EventTracker.trackEvent(CleverTapKeys.EventNames.editProfileScreen,TrackingEvent("menu_screen", "EditProfile"))
    }
    // Clears the type whenever the sheet settles hidden, including swipe or scrim dismissal.
    LaunchedEffect(sheetState.isVisible) {
        if (!sheetState.isVisible) bottomSheetState = null
    }

    // Keyed only on the second element of the clicked pair, so the effect reruns when that element
    // changes and not when only the first changes. A repeat click on the same item reopens the
    // sheet only if a new second value arrives. A null pair or a null first leaves the type null
    // and the sheet closed.
    LaunchedEffect(state.userProfileItemsClicked?.second) {
        bottomSheetState = state.userProfileItemsClicked?.first
        // show() runs after the type is set, so the sheet animates in with the matching editor
        // already composed.
        if (bottomSheetState != null) sheetState.show()
    }

    ModalBottomSheetLayout(
        sheetContent = {
            when (bottomSheetState) {
                // A draft remembered in a branch lives only while that branch is composed. Once
                // the type goes null the draft is dropped, so reopening seeds it again from
                // state.user instead of keeping an unconfirmed edit.
                UserProfileListingItem.UserProfileItemType.DateOfBirth -> {
                    var dateOfBirth by remember {
                        // Seeded once per opening from the stored birthday, so later changes to
                        // state.user do not reset it while the sheet is open. A missing birthday
                        // starts the picker with an empty string.
                        mutableStateOf(state.user?.birthday ?: "")
                    }
                    val title = state.userProfileText?.get("date_of_birth") ?: ""
                    radioBottomSheet(
                        heading = title,
                        primaryText = state.userProfileText?.get("confirm") ?: "",
                        content = {
                            UserProfileDatePicker(
                                selectedDate = dateOfBirth,
                                onDateSelected = { dateOfBirth = it })
                        },
                        onClose = {
                            scope.launch {
                                // The dismiss path sends no event; the unconfirmed date is
                                // discarded along with the branch.
                                sheetState.hide()
                                bottomSheetState = null
                            }
                        },
                        onPrimaryClick = {
                            scope.launch {
                                // The event goes out first, with the type's key falling back to an
                                // empty string. The type is cleared only after hide() returns, so
                                // the picker stays visible during the closing animation instead of
                                // the sheet going blank.
                                onAction(UserProfileEvent.OnUserProfilePrimaryButtonClicked(UserProfileListingItem.UserProfileItemType.DateOfBirth.key ?: "", dateOfBirth))
                                sheetState.hide()
                                bottomSheetState = null
                            }
                        }
                    )
                }

                UserProfileListingItem.UserProfileItemType.Gender -> {
                    // Preselect the option matching the customer's current value by key or label
                    var selectedGender by remember {
                        // Compares the stored gender with both the key and the label of each
                        // option, ignoring case, and keeps the key of the first hit. For options
                        // ("f", "Female") and ("m", "Male") and a stored gender of "MALE", the
                        // second label matches, so key is "m". No match, or no options list, gives
                        // an empty key.
                        val key = state.userProfileOptions?.getGenderList()?.firstOrNull { option ->
                            listOf(option.first, option.second).any {
                                it.equals(state.user?.gender ?: "", ignoreCase = true)
                            }
                        }?.first ?: ""
                        // The label is looked up in the text map with the raw stored value, not
                        // with the matched key. It can therefore be empty even when a key was
                        // found, and the reverse is also possible.
                        val label = state.userProfileText?.get(state.user?.gender ?: "") ?: ""
                        mutableStateOf(Pair(key, label))
                    }
                    // With no gender list, nothing is drawn inside the sheet, even though the
                    // sheet itself may already be shown.
                    state.userProfileOptions?.getGenderList()?.let { list ->
                        radioBottomSheet(
                            heading = state.userProfileText?.get("gender") ?: "",
                            primaryText = state.userProfileText?.get("confirm") ?: "",
                            content = {
                                radioList(
                                    radioItems = list,
                                    selectedOption = selectedGender,
                                    onClick = { selectedGender = it })
                            },
                            onClose = {
                                scope.launch {
                                    sheetState.hide()
                                    bottomSheetState = null
                                }
                            },
                            onPrimaryClick = {
                                scope.launch {
                                    // Only the key half of the pair is sent; the label serves only
                                    // as part of the radio list's selected value.
                                    onAction(UserProfileEvent.OnUserProfilePrimaryButtonClicked(UserProfileListingItem.UserProfileItemType.Gender.key ?: "", selectedGender.first))
                                    sheetState.hide()
                                    bottomSheetState = null
                                }
                            })
                    }
                }

                // Uses the same preselection as the gender branch, matched against user.education
                // and the education options.
                UserProfileListingItem.UserProfileItemType.Education -> {
                    var selectedEducation by remember {
                        val key = state.userProfileOptions?.getEducationList()?.firstOrNull { option ->
                            listOf(option.first, option.second).any {
                                it.equals(state.user?.education ?: "", ignoreCase = true)
                            }
                        }?.first ?: ""
                        val label = state.userProfileText?.get(state.user?.education ?: "") ?: ""
                        mutableStateOf(Pair(key, label))
                    }
                    state.userProfileOptions?.getEducationList()?.let { list ->
                        radioBottomSheet(
                            heading = state.userProfileText?.get("education") ?: "",
                            primaryText = state.userProfileText?.get("confirm") ?: "",
                            content = {
                                radioList(
                                    radioItems = list,
                                    selectedOption = selectedEducation,
                                    onClick = { selectedEducation = it })
                            },
                            onClose = {
                                scope.launch {
                                    sheetState.hide()
                                    bottomSheetState = null
                                }
                            },
                            onPrimaryClick = {
                                scope.launch {
                                    // As in the other branches, the key falls back to an empty
                                    // string, and the type is cleared only after hide() completes.
                                    onAction(UserProfileEvent.OnUserProfilePrimaryButtonClicked(UserProfileListingItem.UserProfileItemType.Education.key ?: "", selectedEducation.first))
                                    sheetState.hide()
                                    bottomSheetState = null
                                }
                            })
                    }
                }

                // Uses the same pattern, matched against user.employmentType. The heading comes
                // from the "employment_type" text entry.
                UserProfileListingItem.UserProfileItemType.Employment -> {
                    var selectedEmployment by remember {
                        val key = state.userProfileOptions?.getEmploymentList()?.firstOrNull { option ->
                            listOf(option.first, option.second).any {
                                it.equals(state.user?.employmentType ?: "", ignoreCase = true)
                            }
                        }?.first ?: ""
                        val label = state.userProfileText?.get(state.user?.employmentType ?: "") ?: ""
                        mutableStateOf(Pair(key, label))
                    }
                    state.userProfileOptions?.getEmploymentList()?.let { list ->
                        radioBottomSheet(
                            heading = state.userProfileText?.get("employment_type") ?: "",
                            primaryText = state.userProfileText?.get("confirm") ?: "",
                            content = {
                                radioList(
                                    radioItems = list,
                                    selectedOption = selectedEmployment,
                                    onClick = { selectedEmployment = it })
                            },
                            onClose = {
                                scope.launch {
                                    sheetState.hide()
                                    bottomSheetState = null
                                }
                            },
                            onPrimaryClick = {
                                scope.launch {
                                    // Sends the selected key under the Employment type's key, then
                                    // closes the sheet in the same order as the other branches.
                                    onAction(UserProfileEvent.OnUserProfilePrimaryButtonClicked(UserProfileListingItem.UserProfileItemType.Employment.key ?: "", selectedEmployment.first))
                                    sheetState.hide()
                                    bottomSheetState = null
                                }
                            })
                    }
                }

                // Uses the same pattern, matched against user.maritalStatus. The heading comes
                // from the "marital_status" text entry.
                UserProfileListingItem.UserProfileItemType.MaritalStatus -> {
                    var selectedMaritalStatus by remember {
                        val key = state.userProfileOptions?.getMaritalStatusList()?.firstOrNull { option ->
                            listOf(option.first, option.second).any {
                                it.equals(state.user?.maritalStatus ?: "", ignoreCase = true)
                            }
                        }?.first ?: ""
                        val label = state.userProfileText?.get(state.user?.maritalStatus ?: "") ?: ""
                        mutableStateOf(Pair(key, label))
                    }
                    state.userProfileOptions?.getMaritalStatusList()?.let { list ->
                        radioBottomSheet(
                            heading = state.userProfileText?.get("marital_status") ?: "",
                            primaryText = state.userProfileText?.get("confirm") ?: "",
                            content = {
                                radioList(
                                    radioItems = list,
                                    selectedOption = selectedMaritalStatus,
                                    onClick = { selectedMaritalStatus = it })
                            },
                            onClose = {
                                scope.launch {
                                    sheetState.hide()
                                    bottomSheetState = null
                                }
                            },
                            onPrimaryClick = {
                                scope.launch {
                                    // The draft pair's key is the value sent; if nothing matched
                                    // and the user confirms without choosing, an empty string is
                                    // sent.
                                    onAction(UserProfileEvent.OnUserProfilePrimaryButtonClicked(UserProfileListingItem.UserProfileItemType.MaritalStatus.key ?: "", selectedMaritalStatus.first))
                                    sheetState.hide()
                                    bottomSheetState = null
                                }
                            })
                    }
                }

                else -> {}
            }
        }, modifier = modifier,
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(
            topStart = ComponentDimensionTokens.bottomSheetCornerRadius,
            topEnd = ComponentDimensionTokens.bottomSheetCornerRadius
        )
    ) {
        // The outer column fills the screen and paints the theme background at 35% alpha behind
        // all content.
        Column(
            modifier = Modifier
                .background(LocalColorScheme.current.backgroundColor.copy(alpha = 0.35f))
                .fillMaxSize()
        ) {
            // statusBarsPadding is chained after the token padding, so the toolbar sits below the
            // status bar inset in addition to the top padding.
            Column(
                modifier = Modifier
                    .padding(
                        start = DimensionTokens.screenHorizontalPadding,
                        top = DimensionTokens.screenTopPadding,
                        end = DimensionTokens.screenHorizontalPadding
                    )
                    .statusBarsPadding()
            ) {
                // Back is not handled here; the toolbar only emits OnToolbarBackClicked for the
                // caller to act on.
                ToolbarWithTrailingLeadingIcon(
                    modifier = Modifier,
                    leadingIcon = AppIcons.backArrow,
                    leadingClick = { onAction(UserProfileEvent.OnToolbarBackClicked) },
                    title = state.userProfileText?.get("zalnevia_account") ?: "",
                )
                // The header is left out entirely while user is null.
                state.user?.let { customer ->
                    UserProfileHeader(user = customer)
                }
            }
            Spacer(modifier = Modifier.height(SizeTokens.sectionSpacing))
            // The shimmer placeholder replaces the item list while the flag is set. Otherwise the
            // list gets the same state and onAction, and its clicks come back through
            // userProfileItemsClicked to open a sheet.
            if (state.shouldShowSettingsShimmer) {
                UserProfileItemsShimmer()
            } else {
                UserProfileItems(navController = navController, state = state, onAction = onAction)
            }
        }
    }
}

/**
 * Previews only the header inside the theme; UserProfileScreen itself is not rendered here.
 */
@Preview
@Composable
private fun UserProfileScreenPreview() {
    AppTheme {
        UserProfileHeaderPreview()
    }
}
