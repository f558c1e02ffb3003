/*
 * Renders the profile's item rows as a scrolling column and turns taps on them into either actions
 * or navigation. UserProfileItems draws one row per entry in state.userProfileItems, but only when
 * userProfileSettings has a non-null first element. Each row's tap passes its item type, or None
 * when missing, to onUserProfileItemClicked. Phone number, date of birth, gender, education,
 * employment and marital status log an event, send OnUserProfileItemTypeClicked through onAction
 * and return. Name and email log and then navigate to the detail route, promotional preferences
 * and manage navigate without logging, and other types do nothing.
 */
package me.com.bravono.v3.userprofile.presentation.ui.components

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import java.util.UUID
import ui.components2.rememberListingState
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.v3.extensions.navigationBarsPaddingIf
import me.com.bravono.v3.userprofile.presentation.ui.UserProfileRoute.UserProfileItemDetailRoute
import me.com.bravono.v3.userprofile.presentation.ui.UserProfileRoute.UserProfileMoreItemsRoute
import me.com.bravono.v3.userprofile.presentation.ui.UserProfileRoute.UserProfilePromoPrefsRoute
import me.com.synetra.components.ListWithTrailingLeadingIcon
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import app.userprofile.UserProfileEvent as UserProfileAction
import app.userprofile.UserProfileListingItem.UserProfileItemType

@Composable
fun UserProfileItems(
    modifier: Modifier = Modifier,
    navController: NavController,
    state: UserProfileState,
    onAction: (UserProfileAction) -> Unit,
) {
    // The scroll state is remembered here, so the list keeps its scroll position across
    // recompositions.
    Column(
        modifier
            .background(LocalColorScheme.current.background)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Items render only when a profile configuration is present.
        if (state.userProfileSettings?.firstOrNull() != null) {
            // A null item list renders no rows. The index is kept only to spot the final row.
            // Bottom padding is spacingLarge for rows without a divider and the smaller
            // listItemPadding for rows that draw one.
            state.userProfileItems?.forEachIndexed { index, it ->
                ListWithTrailingLeadingIcon(
                    Modifier.padding(
                        start = DimensionTokens.spacingMedium,
                        top = DimensionTokens.spacingLarge,
                        end = DimensionTokens.spacingMedium,
                        bottom = if (!it.isShowingDivider()) DimensionTokens.spacingLarge else ComponentDimensionTokens.listItemPadding
                    ),
                    rememberListingState(
                        leadingIcon = it.getLeadingIconOrNull(),
                        firstTextTitle = buildAnnotatedString {
                            withStyle(
                                style = SpanStyle(
                                    color = LocalColorScheme.current.textPrimary
                                )
                            ) {
                                // A null first text becomes an empty string, so the row still
                                // renders with a blank title instead of being skipped; the
                                // subtitle below is handled the same way.
                                append(it.getFirstText() ?: "")
                            }
                        },
                        firstTextSubtitle = buildAnnotatedString {
                            withStyle(
                                style = SpanStyle(
                                    color = LocalColorScheme.current.textPrimary
                                )
                            ) {
                                append(it.getSecondText() ?: "")
                            }
                        },
                        secondTextIcon = it.getSecondTextIconOrNull(),
                        trailingIcon = it.getTrailingIconOrNull(),
                    ),
                    it.isShowingDivider()
                ) {
                    // A missing item type falls back to None, which reaches the else branch of the
                    // click handler and does nothing.
                    onUserProfileItemClicked(navController, state, it.getItemType() ?: UserProfileItemType.None, onAction)
                }

                // True only for the row at size - 1; with a single item, that row is both first
                // and last.
                val isLastItem = index == state.userProfileItems.size - 1
                // After a row without a divider that is not last, this spacer is dividerSpacing
                // tall and filled with the outline colour at 35% alpha, forming a thicker
                // separator. After any other row it adds no height, except that the last one gets
                // navigation bar padding. Example with three rows and no dividers: rows 1 and 2
                // get separators, and row 3 gets only the inset.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .then(
                            if (it.isShowingDivider().not() && !isLastItem) {
                                Modifier.height(ComponentDimensionTokens.dividerSpacing)
                            } else {
                                Modifier
                            }
                        )
                        .background(
                            LocalColorScheme.current.outline.copy(alpha = 0.35f)
                        )
                        .navigationBarsPaddingIf(isLastItem)
                )
            }
        }
    }
}

/**
 * Logs the tapped item and either hands it to [onAction] or navigates to its screen.
 */
private fun onUserProfileItemClicked(
    navController: NavController,
    state: UserProfileState,
    itemType: UserProfileItemType,
    onAction: (UserProfileAction) -> Unit,
) {
    // Serves both as the base of the query-string routes below and as the popUpTo target when
    // navigating.
    val detailRoute = UserProfileItemDetailRoute.routeName
    val route = when (itemType) {
        is UserProfileItemType.Name -> {
            // The route carries the Name key as heading, the "name_description" text as subheading
            // and the user's name as data. Both values are Uri-encoded so characters like spaces
            // and & cannot break the query, for example "Ana & Bo" becomes "Ana%20%26%20Bo".
            onAction(
                UserProfileAction.LogUserProfileEvent(
                    CleverTapKeys.EventNames.editProfile,
                    "EditProfile"
                )
            )
            "$detailRoute?heading=${UserProfileItemType.Name.key}&subheading=${
                Uri.encode(state.userProfileText?.get(
                    key = "name_description",
                ) ?: "")
            }&data=${Uri.encode(state.user?.name ?: "")}"
        }

        is UserProfileItemType.PhoneNumber -> {
            onAction(
                UserProfileAction.LogUserProfileEvent(
                    CleverTapKeys.EventNames.resetMobileTap,
                    "ResetMobile"
                )
            )
            // The phone number is not navigated to here: its key and the current number go to the
            // caller as a Pair, and the return skips navigation.
            onAction(
                UserProfileAction.OnUserProfileItemTypeClicked(
                    itemType,
                    Pair(
                        first = UserProfileItemType.PhoneNumber.key ?: "",
                        second = state.user?.phone ?: ""
                    )
                )
            )
            return
        }

        is UserProfileItemType.Email -> {
            onAction(
                UserProfileAction.LogUserProfileEvent(
                    CleverTapKeys.EventNames.emailTap,
                    "Email"
                )
            )
            // A verified email picks the edit description; false or a null user picks the verify
            // description.
            val itemDesc = if (state.user?.isEmailVerified == true) "edit_email_description" else "verify_email_description"
            "$detailRoute?heading=${UserProfileItemType.Email.key}&subheading=${
                Uri.encode(state.userProfileText?.get(
                    key = itemDesc
                ) ?: "")
            }&data=${Uri.encode(state.user?.email ?: "")}"
        }

        is UserProfileItemType.DateOfBirth -> {
            onAction(
                UserProfileAction.LogUserProfileEvent(
                    CleverTapKeys.EventNames.ageTap,
                    "Age"
                )
            )
            // The second value of the pair is a fresh random UUID on every tap rather than user
            // data, so repeated taps never send an equal pair.
            onAction(
                UserProfileAction.OnUserProfileItemTypeClicked(
                    itemType,
                    Pair(
                        first = itemType.key ?: "",
                        second = UUID.randomUUID().toString()
                    )
                )
            )
            return
        }

        // Gender, Education, Employment and MaritalStatus repeat the date-of-birth pattern: log
        // the event, send the key with a new UUID, then return.
        UserProfileItemType.Gender -> {
            onAction(
                UserProfileAction.LogUserProfileEvent(
                    CleverTapKeys.EventNames.ageTap2,
                    "Gender"
                )
            )
            onAction(
                UserProfileAction.OnUserProfileItemTypeClicked(
                    itemType,
                    Pair(
                        first = itemType.key ?: "",
                        second = UUID.randomUUID().toString()
                    )
                )
            )
            return
        }

        UserProfileItemType.Education -> {
            onAction(
                UserProfileAction.LogUserProfileEvent(
                    CleverTapKeys.EventNames.educationTap,
                    "Education"
                )
            )
            onAction(
                UserProfileAction.OnUserProfileItemTypeClicked(
                    itemType,
                    Pair(
                        first = itemType.key ?: "",
                        second = UUID.randomUUID().toString()
                    )
                )
            )
            return
        }

        UserProfileItemType.Employment -> {
            onAction(
                UserProfileAction.LogUserProfileEvent(
                    CleverTapKeys.EventNames.employmentTap,
                    "Employment"
                )
            )
            onAction(
                UserProfileAction.OnUserProfileItemTypeClicked(
                    itemType,
                    Pair(
                        first = itemType.key ?: "",
                        second = UUID.randomUUID().toString()
                    )
                )
            )
            return
        }

        UserProfileItemType.MaritalStatus -> {
            onAction(
                UserProfileAction.LogUserProfileEvent(
                    CleverTapKeys.EventNames.maritalStatusTap,
                    "MaritalStatus"
                )
            )
            onAction(
                UserProfileAction.OnUserProfileItemTypeClicked(
                    itemType,
                    Pair(
                        first = itemType.key ?: "",
                        second = UUID.randomUUID().toString()
                    )
                )
            )
            return
        }

        is UserProfileItemType.PromotionalPreferences -> UserProfilePromoPrefsRoute.routeName

        is UserProfileItemType.Manage -> UserProfileMoreItemsRoute.routeName

        else -> return
    }
    // launchSingleTop avoids stacking a second copy of a destination already on top.
    // popUpTo(detailRoute) with inclusive removes any existing detail entry and everything above
    // it before the new route is pushed.
    navController.navigate(route) {
        launchSingleTop = true
        popUpTo(detailRoute) {
            inclusive = true
        }
    }
}

@Preview
@Composable
private fun UserProfileItemsPreview() {
    AppTheme {
        // Every state argument is null or false, so userProfileSettings is null and the preview
        // shows only the empty background column.
        UserProfileItems(
            navController = rememberNavController(),
            state = UserProfileState(null, null, false, null, null, null, null, null, null, null, null, false),
            onAction = {}
        )
    }
}
