/*
 * Renders an account screen: a toolbar with a back action, a list built from
 * state.userProfileMoreItems, and a modal bottom sheet that asks the user to confirm either
 * account deletion or logout. A click on a list item sends OnUserProfileItemTypeClicked through
 * onAction with the item type and a fresh random id. The effect at the end restarts whenever that
 * id in state.userProfileItemsClicked changes: it stores the item type in selectedMenuItem and
 * opens the sheet. The sheet content branches on selectedMenuItem, logs analytics events, and
 * reports the primary-button click through onAction. A change of the navigation back stack entry
 * hides the sheet again and clears the selection.
 */
package me.com.bravono.v3.userprofile.presentation.ui.components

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
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavController
import kotlinx.coroutines.launch
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys.EventNames
import me.com.synetra.components.ListWithTrailingLeadingIcon
import me.com.synetra.components.ToolbarWithTrailingLeadingIcon
import app.userprofile.UserProfileEvent
import app.userprofile.UserProfileListingItem.UserProfileItemType
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.ComponentIndices
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.ShapeTokens
import ui.components2.rememberListingState
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import java.util.UUID

/**
 * All outgoing events, both analytics logs and user actions, go through onAction. Every visible
 * text is looked up in the state.userProfileText map and falls back to an empty string when the
 * map or its key is missing.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun UserProfileMoreItems(
    modifier: Modifier = Modifier,
    navController: NavController, state: UserProfileState,
    onAction: (UserProfileEvent) -> Unit,
) {

    // Picks which sheet branch is composed. While it is null, or holds a type with no branch here,
    // the sheet content is empty. It lives only in remember, so it survives recomposition but is
    // reset when this composable leaves composition.
    var selectedMenuItem by remember { mutableStateOf<UserProfileItemType?>(null) }

    // It starts hidden, so nothing covers the screen on the first frame. Because skipHalfExpanded
    // is true, show() goes straight to the fully expanded state.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden, skipHalfExpanded = true
    )

    // Button callbacks are not suspend functions, but hide() is a suspending animation, so it is
    // launched in this scope. The scope is cancelled when this composable leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // It is read on each composition. The effect below restarts only when this value differs from
    // the one seen by the previous composition.
    val bottomSheetNavigatorBackstackEntry = navController.currentBackStackEntry

    // Hide the sheet whenever the current back stack entry changes.
    LaunchedEffect(bottomSheetNavigatorBackstackEntry) {
        // hide() suspends until the slide-out animation ends, so the selection is cleared only
        // afterwards. The old content therefore stays visible while the sheet animates away. On
        // first composition the sheet is already hidden and the selection is already null, so both
        // steps change nothing.
        sheetState.hide()
        selectedMenuItem = null
    }

    ModalBottomSheetLayout(
        sheetState = sheetState,
        modifier = modifier,
        sheetShape = RoundedCornerShape(
            topStart = ShapeTokens.sheetCornerRadius,
            topEnd = ShapeTokens.sheetCornerRadius
        ),
        sheetContent = {
            when (selectedMenuItem) {
                // These log calls run once per click, not on every recomposition.
                UserProfileItemType.DeleteAccount -> {
                    // Keyed on the random id from the last click, so a second click on the same
                    // item still logs again. This effect is also cancelled when the branch leaves
                    // composition. The screen event is logged before the tap event.
                    LaunchedEffect(state.userProfileItemsClicked?.second) {
                        onAction(
                            UserProfileEvent.LogUserProfileEvent(
                                eventName = EventNames.deleteAccountScreen,
                                interactedFrom = "editprofile_screen",
                                contentType = "DeleteAccount"
                            )
                        )
                        onAction(
                            UserProfileEvent.LogUserProfileEvent(
                                eventName = EventNames.deleteAccountTap,
                                contentType = "DeleteAccountButton"
                            )
                        )
                    }
                    // If a text key is missing, the sheet renders empty strings instead of
                    // failing.
                    actionsBottomSheet(heading = state.userProfileText?.get("deleting_account")
                        ?: "",
                        description = state.userProfileText?.get("delete_account_desc")
                            ?: "",
                        primaryText = state.userProfileText?.get("delete_account")
                            ?: "",
                        secondaryText = state.userProfileText?.get("cancel")
                            ?: "",

                        onPrimaryClick = {
                            onAction(
                                UserProfileEvent.LogUserProfileEvent(
                                    eventName = EventNames.deleteAccountButton,
                                    interactedFrom = "delete_account_popup",
                                    contentType = "DeleteAccount"
                                )
                            )
                            onAction(
                                UserProfileEvent.OnUserProfilePrimaryButtonClicked(
                                    UserProfileItemType.DeleteAccount.key ?: "",
                                )
                            )
                            coroutineScope.launch {
                                // This runs only after both events have been sent through
                                // onAction, so the sheet starts closing after the delete request
                                // is dispatched. If the item type has no key, the event carries an
                                // empty string.
                                sheetState.hide()
                            }
                        },
                        onSecondaryClick = {
                            onAction(
                                UserProfileEvent.LogUserProfileEvent(
                                    eventName = EventNames.cancelDeleteAccountButton,
                                    interactedFrom = "delete_account_popup",
                                    contentType = "CancelDeleteAccountButton"
                                )
                            )
                            coroutineScope.launch {
                                sheetState.hide()
                            }
                        })
                }

                UserProfileItemType.Logout -> {
                    // Same keying as the delete branch, but only one event is logged here.
                    LaunchedEffect(state.userProfileItemsClicked?.second) {
                        onAction(
                            UserProfileEvent.LogUserProfileEvent(
                                eventName = EventNames.logout,
                                interactedFrom = "editprofile_screen",
                                contentType = "Logout"
                            )
                        )
                    }
                    // Uses the same sheet layout as the delete branch, with logout text keys and a
                    // shared cancel label.
                    actionsBottomSheet(heading = state.userProfileText?.get("logout_confirmation")
                        ?: "",
                        description = state.userProfileText?.get("logout_confirmation_desc")
                            ?: "",
                        primaryText = state.userProfileText?.get("logout")
                            ?: "",
                        secondaryText = state.userProfileText?.get("cancel")
                            ?: "",
                        onPrimaryClick = {
                            onAction(
                                UserProfileEvent.OnUserProfilePrimaryButtonClicked(
                                    UserProfileItemType.Logout.key ?: ""
                                )
                            )
                        },
                        onSecondaryClick = {
                            coroutineScope.launch {
                                sheetState.hide()
                            }
                        })
                }

                else -> {
                }
            }
        }
    ) {
        // Fills the whole screen with the backdrop color at 35% alpha, behind the toolbar and the
        // list.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalColorScheme.current.backdrop.copy(alpha = 0.35f)),
        ) {
            // statusBarsPadding is applied after the explicit padding, so the status-bar inset
            // adds to screenTopPadding instead of replacing it.
            Column(
                modifier = Modifier.padding(
                    start = DimensionTokens.screenHorizontalPadding,
                    top = DimensionTokens.screenTopPadding,
                    end = DimensionTokens.screenHorizontalPadding
                ).statusBarsPadding()
            ) {
                // The back icon pops the navigation stack. Because that changes the current back
                // stack entry, the effect near the top can then hide the sheet.
                ToolbarWithTrailingLeadingIcon(
                    modifier = Modifier,
                    leadingIcon = ComponentIndices.backIcon,
                    leadingClick = { navController.navigateUp() },
                    title = state.userProfileText?.get("zalnevia_account") ?: "",
                )
                Spacer(modifier = Modifier.height(ComponentDimensionTokens.toolbarBottomSpacing))
            }
            Column(
                modifier = Modifier
                    .background(LocalColorScheme.current.surface)
            ) {
                // A null list renders no rows, and an empty list renders the surfaced column with
                // no children. The index from forEachIndexed is ignored.
                state.userProfileMoreItems?.forEachIndexed { _, moreItem ->
                    val firstTextTitle = buildAnnotatedString {
                        withStyle(
                            SpanStyle(
                                color = LocalColorScheme.current.text
                            )
                        ) {
                            append(moreItem.getFirstText() ?: "")
                        }
                    }
                    val secondTextTitle = buildAnnotatedString {
                        withStyle(
                            SpanStyle(
                                color = LocalColorScheme.current.text
                            )
                        ) {
                            append(moreItem.getSecondText() ?: "")
                        }
                    }
                    // This is called once for each row inside the loop, so the remembered state is
                    // tied to the row's position in the composition.
                    val listingState = rememberListingState(
                        trailingIcon = moreItem.getTrailingIconOrNull(),
                        leadingIcon = moreItem.getLeadingIconOrNull(),
                        firstTextTitle = firstTextTitle,
                        secondTextTitle = secondTextTitle,
                    )
                    // Rows with a divider use dividerBottomPadding at the bottom. Rows without one
                    // mirror the top padding, itemVerticalPadding, so spacing stays symmetric.
                    ListWithTrailingLeadingIcon(
                        modifier = Modifier.padding(
                            start = DimensionTokens.itemHorizontalPadding,
                            end = DimensionTokens.itemHorizontalPadding,
                            top = DimensionTokens.itemVerticalPadding,
                            bottom = if (moreItem.isShowingDivider())
                                ComponentDimensionTokens.dividerBottomPadding
                            else
                                DimensionTokens.itemVerticalPadding
                        ),
                        listingState = listingState, showDivider = moreItem.isShowingDivider()
                    ) {
                        // A new UUID is generated on every click, so the pair's second value is
                        // always new. Clicking the same item twice still changes the key of the
                        // final effect and opens the sheet again. A null item type produces the
                        // key "".
                        onAction(
                            UserProfileEvent.OnUserProfileItemTypeClicked(
                                moreItem.getItemType(),
                                Pair(moreItem.getItemType()?.key ?: "", UUID.randomUUID().toString())
                            )
                        )
                    }
                }
            }
        }

    }

    // Show the sheet for the item that was clicked last.
    LaunchedEffect(key1 = state.userProfileItemsClicked?.second) {
        // The selection is set before the sheet opens, so the sheet content already holds the
        // clicked item's branch when it animates in. This effect also runs on first composition,
        // when the key may be null; it then does nothing.
        if (state.userProfileItemsClicked == null) return@LaunchedEffect
        selectedMenuItem = state.userProfileItemsClicked?.first
        // If another click changes the key while this show animation is running, the effect
        // restarts and cancels this coroutine before it finishes.
        sheetState.show()
    }
}

@Preview
@Composable
private fun UserProfileMoreItemsPreview() {
    // The theme wraps no content, so this preview renders nothing of the screen.
    AppTheme {
    }
}
