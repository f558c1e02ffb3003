/*
 * Renders a screen for editing one user-profile field, where the heading string selects the field
 * type by comparing it case-insensitively with the item type keys. The typed value lives in local
 * Compose state and is filtered only when the heading is the name type. That value and the
 * original data go to UserProfilePrimaryButton. It picks the label, the enabled state and the
 * event to send, and it may pop the back stack. The three top-level helpers are pure functions
 * that hold the enable and navigation rules so that they can be checked without composition.
 */
package me.com.bravono.v3.userprofile.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavController
import me.com.synetra.components.PrimaryButton as AppButton
import me.com.synetra.components.ZalneviaText as AppText
import me.com.synetra.components.primaryInputTextFields
import me.com.synetra.components.PrimaryButton
import me.com.synetra.components.ToolbarWithTrailingLeadingIcon
import app.userprofile.UserProfileEvent
import app.userprofile.UserProfileListingItem
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.AppTypography
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.ComponentIndices
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

@Composable
fun UserProfileItemDetail(
    modifier: Modifier = Modifier,
    navController: NavController,
    state: UserProfileState,
    heading: String,
    subheading: String,
    data: String,
    onAction: (UserProfileEvent) -> Unit
) {
    // remember has no key, so the field is seeded from data only on first composition; a later
    // change to data does not reset the text while this composable stays in the composition.
    var inputText by remember { mutableStateOf(data) }

    // A null Name key becomes an empty string, which then matches only an empty heading.
    val isNameType: Boolean =
        heading.equals(UserProfileListingItem.UserProfileItemType.Name.key ?: "", ignoreCase = true)

    // Allows 1 to 30 characters that are letters of any script, whitespace, apostrophes or
    // hyphens; for example "Anne-Marie" matches, while "R2" and a 31-letter string do not.
    val namePattern = Regex("^[\\p{L}\\s'-]{1,30}\$")

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(LocalColorScheme.current.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .padding(
                    start = DimensionTokens.screenHorizontalPadding,
                    top = DimensionTokens.contentTopPadding,
                    end = DimensionTokens.screenHorizontalPadding
                )
                .statusBarsPadding()
        ) {
            ToolbarWithTrailingLeadingIcon(
                modifier = Modifier,
                leadingIcon = ComponentIndices.backIcon,
                leadingClick = { navController.popBackStack() },
                title = state.userProfileText?.get("zalnevia_account") ?: ""
            )
            Spacer(Modifier.height(ComponentDimensionTokens.toolbarSpacing))
            AppText(
                text = state.userProfileText?.get(heading) ?: "",
                modifier = Modifier
                    .padding(top = DimensionTokens.contentTopPadding, bottom = DimensionTokens.headingBottomPadding)
                    .fillMaxWidth(),
                style = AppTypography.title
            )
            AppText(
                text = subheading,
                modifier = Modifier.padding(bottom = DimensionTokens.subheadingBottomPadding),
                style = AppTypography.body
            )
            primaryInputTextFields(
                text = inputText,
                onTextChanged = { input ->
                    if (input.isEmpty() || !isNameType || namePattern.matches(input)) {
                        inputText = input
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(ComponentDimensionTokens.inputFieldHeight)
            )
            // The weighted spacer takes the leftover height, which pushes the button and any
            // caption to the bottom of the column.
            Spacer(Modifier.weight(1f))
            // The original data is passed on so the button can tell whether a verified email was
            // actually changed.
            UserProfilePrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(bottom = DimensionTokens.bottomPadding)
                    .imePadding(),
                navController = navController,
                state = state,
                heading = heading,
                text = inputText,
                initialData = data,
                onAction = onAction
            )
            // The OTP caption appears under the button only for the phone-number heading.
            if (heading.equals(UserProfileListingItem.UserProfileItemType.PhoneNumber.key ?: "", ignoreCase = true)) {
                AppText(
                    text = state.userProfileText?.get("send_otp_desc") ?: "",
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    style = AppTypography.caption
                )
            }
        }
    }
}

// Sends an OTP for the phone number, a verification for an unverified email, otherwise updates the customer
@Composable
fun UserProfilePrimaryButton(
    modifier: Modifier = Modifier,
    navController: NavController,
    state: UserProfileState,
    heading: String,
    text: String,
    initialData: String? = "",
    onAction: (UserProfileEvent) -> Unit
) {
    val isEmailType: Boolean =
        heading.equals(UserProfileListingItem.UserProfileItemType.Email.key ?: "", ignoreCase = true)
    val isEmailVerified: Boolean = state.user?.isEmailVerified == true
    // initialData is forced non-null here, so callers must not pass null even though the parameter
    // type allows it.
    val isUnchanged: Boolean = isEmailUnchanged(isEmailType, isEmailVerified, text, initialData!!)

    // The first match wins and phone is checked first; for example, an email heading with an
    // unverified user gets the verify label, and a name heading falls through to the update label.
    val buttonText: String = if (heading.equals(
            UserProfileListingItem.UserProfileItemType.PhoneNumber.key ?: "",
            ignoreCase = true
        )
    ) {
        state.userProfileText?.get("send_otp") ?: ""
    } else if (isEmailType && !isEmailVerified) {
        state.userProfileText?.get("verify_email_CTA") ?: ""
    } else if (isEmailType && isEmailVerified) {
        state.userProfileText?.get("btn_update_email") ?: ""
    } else {
        state.userProfileText?.get("update") ?: ""
    }

    // Every heading other than Name, the phone heading included, stores its value under the Email
    // key, and the stored value is trimmed. The phone branch ignores this map and sends the
    // untrimmed text.
    val onButtonClick: () -> Unit = {
        val data: HashMap<String, Any> = HashMap<String, Any>()
        val key: String =
            if (heading.equals(UserProfileListingItem.UserProfileItemType.Name.key ?: "", ignoreCase = true)) {
                UserProfileListingItem.UserProfileItemType.Name.key ?: ""
            } else {
                UserProfileListingItem.UserProfileItemType.Email.key ?: ""
            }
        data[key] = text.trim()
        if (heading.equals(UserProfileListingItem.UserProfileItemType.PhoneNumber.key ?: "", ignoreCase = true)) {
            onAction(
                UserProfileEvent.OnUserProfilePrimaryButtonClicked(
                    UserProfileListingItem.UserProfileItemType.PhoneNumber.key ?: "",
                    text
                )
            )
        } else {
            onAction(UserProfileEvent.OnUserProfileUpdateClicked(data))
            // Email updates with verification enabled stay on screen to show the result
            if (shouldNavigateBack(isEmailType, state)) {
                navController.popBackStack()
            }
        }
    }
    // Both branches render the same PrimaryButton composable, imported under two names. Only a
    // verified email also requires a changed value before enabling; every other case needs just
    // non-blank text.
    if (isEmailType && isEmailVerified)
        AppButton(
            modifier = modifier,
            text = buttonText,
            onClick = onButtonClick,
            enabled = isButtonEnabled(text, isUnchanged)
        )
    else
        PrimaryButton(
            text = buttonText,
            onClick = onButtonClick,
            modifier = modifier,
            enabled = text.isNotBlank()
        )
}

fun isButtonEnabled(text: String = "", isUnchanged: Boolean = false): Boolean {
    return text.isNotBlank() && !isUnchanged
}

fun isEmailUnchanged(
    isEmailType: Boolean = false,
    isEmailVerified: Boolean = false,
    text: String = "",
    initialData: String = ""
): Boolean {
    return isEmailType && isEmailVerified && text.trim() == initialData.trim()
}

fun shouldNavigateBack(isEmailType: Boolean = false, state: UserProfileState): Boolean {
    // Non-email fields always go back after an update. An email field goes back only when the
    // state has email verification switched off.
    return !isEmailType || !state.isEmailVerificationEnable
}

/**
 * Shows only the button with a fixed label and a no-op click inside the app theme.
 */
@Preview
@Composable
private fun UserProfilePrimaryButtonPreview() {
    AppTheme {
        PrimaryButton(
            text = "Update",
            onClick = {}
        )
    }
}

/**
 * Despite its name, this preview also renders only the button, not the detail screen.
 */
@Preview
@Composable
private fun UserProfileItemDetailPreview() {
    AppTheme {
        AppButton(
            text = "Update",
            onClick = {}
        )
    }
}
