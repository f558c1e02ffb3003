/*
 * Renders the phone-number entry step of onboarding, with a country picker in a modal bottom
 * sheet. EnterPhoneScreen logs a tracking event, decides what back does, and hands everything to
 * EnterPhoneScreenContent. EnterPhoneScreenContent keeps the typed number in local state seeded
 * from EnterPhoneUiModel and reports every accepted edit upward as a PhoneEntryAction. The sheet
 * opens only while the model's isCountryBottomSheetVisible is true, so the action handler owns
 * that flag. Dismissing the sheet sends OnFlagClicked, and tapping a country sends SelectCountry,
 * so the handler must update the model for the sheet to close or the flag to change.
 */
package me.com.bravono.v3.onboarding.ui

import android.util.Base64
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.AppTypography
import me.com.synetra.theme.common.ComponentSizes
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import java.util.Locale
import kotlinx.coroutines.launch
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.models.CountryCode
import me.com.bravono.v2.inviteAndEarnRevamp.ui.components.Toolbar
import me.com.bravono.v2.ui.account.activities.composeui.LeftToRightLayout
import me.com.bravono.v3.extensions.navigationBarsPaddingIfPreOreo
import me.com.bravono.v3.extensions.statusBarsPaddingIf
import me.com.bravono.v3.onboarding.PhoneEntryAction
import me.com.bravono.v3.onboarding.navigation.NavigationItem
import me.com.synetra.components.PrimaryButton as ZalneviaButton
import me.com.synetra.components.ZalneviaDivider
import me.com.synetra.components.RemoteImage as ZalneviaImage
import me.com.synetra.components.ZalneviaText
import me.com.synetra.components.ListingBottomSheet
import me.com.synetra.components.PhoneNumberInputField as PhoneNumberInputContent
import app.otp.EnterPhoneUiModel

@Composable
fun EnterPhoneScreenContent(
    enterPhoneUiModel: EnterPhoneUiModel,
    onAction: (PhoneEntryAction) -> Unit,
    onBackPressed: () -> Unit = {}
) {
    // System back goes through the same onBackPressed as the toolbar arrow, so both follow the
    // same exit rules.
    BackHandler { onBackPressed() }
    // Keyed on the model value, so the local text is re-seeded whenever the model pushes a
    // different phoneNumberValue and otherwise keeps what the user typed across recompositions.
    var phoneNumber by remember(enterPhoneUiModel.phoneNumberValue) {
        mutableStateOf(enterPhoneUiModel.phoneNumberValue)
    }
    // Runs once when the screen enters composition: a prefilled number is reported as if typed, so
    // the handler has it before any edit, while an empty one sends nothing.
    LaunchedEffect(Unit) {
        phoneNumber.takeIf { it.isNotEmpty() }?.let {
            onAction(PhoneEntryAction.OnEnterNumber(it))
        }
    }
    Column {
        Toolbar(
            modifier = Modifier
                .statusBarsPaddingIf(enterPhoneUiModel.hasNetworkAccess)
                .windowInsetsPadding(WindowInsets.displayCutout)
                .padding(start = DimensionTokens.spaceMedium),
            onBackClick = { onBackPressed() }
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = DimensionTokens.spaceLarge),
        ) {
            ZalneviaText(
                modifier = Modifier.padding(
                    top = DimensionTokens.spaceLarge
                ),
                text = enterPhoneUiModel.enterYourNumber,
                style = AppTypography.title,
            )
            ZalneviaText(
                modifier = Modifier.padding(
                    top = DimensionTokens.spaceSmall,
                ),
                text = enterPhoneUiModel.enterNumberDescription,
                style = AppTypography.body,
            )
            Spacer(modifier = Modifier.size(DimensionTokens.spaceExtraLarge))
            LeftToRightLayout {
                // Edits longer than phoneNumberLength are dropped whole, neither shown nor
                // reported; with a length of 10, an 11th digit leaves the field at its previous
                // 10.
                PhoneNumberInputContent(
                    modifier = Modifier,
                    phoneNumberValue = phoneNumber,
                    countryCode = enterPhoneUiModel.countryCode,
                    flagImage = enterPhoneUiModel.flagImage,
                    placeHolderValue = enterPhoneUiModel.placeHolderValue,
                    onValueChange = { number ->
                        if (number.length <= enterPhoneUiModel.phoneNumberLength) {
                            // Local state is set before reporting so the field shows the new text
                            // at once, without waiting for the model to echo it back.
                            phoneNumber = number
                            onAction(PhoneEntryAction.OnEnterNumber(number))
                        }
                    },
                    onFocusChanged = {},
                    onFlagClick = {
                        onAction(PhoneEntryAction.OnFlagClicked)
                    },
                    navigate = {},
                    readOnly = false,
                    isPhoneNumberError = enterPhoneUiModel.isPhoneNumberError == true,
                    phoneNumberErrorMessage = enterPhoneUiModel.phoneNumberErrorMessage,
                )
            }
            // Weighted spacer takes all leftover height, pinning the button to the bottom above
            // the navigation bar.
            Spacer(modifier = Modifier.weight(1f))
            // Enabled from local text, not the model; the click carries no number, so the handler
            // relies on the earlier OnEnterNumber reports.
            ZalneviaButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(
                        bottom = DimensionTokens.spaceMedium
                    ),
                text = enterPhoneUiModel.sendOTPText,
                enabled = phoneNumber.isNotEmpty(),
                textStyle = AppTypography.button.copy(color = LocalColorScheme.current.primaryButtonText),
                onClick = {
                    onAction(PhoneEntryAction.OnSendOTPClicked)
                },
            )
        }
    }
    // Composed beside the main column rather than inside it; whether it shows is decided only by
    // the model flag.
    CountryBottomSheet(
        selectCountriesText = enterPhoneUiModel.selectCountryText,
        countries = enterPhoneUiModel.activeCountries,
        showBottomSheet = enterPhoneUiModel.isCountryBottomSheetVisible,
        onAction = onAction
    )
}

@Composable
fun EnterPhoneScreenPreview() {
    AppTheme {
    }
}

/**
 * Bridges the model's visibility flag to a modal sheet state and reports dismissal back as an
 * action.
 */
@Composable
fun CountryBottomSheet(
    selectCountriesText: String,
    countries: List<CountryCode>?,
    showBottomSheet: Boolean,
    onAction: (PhoneEntryAction) -> Unit
) {
    val scope = rememberCoroutineScope()
    val countryBottomSheetState = rememberModalBottomSheetState()
    // Dismissal first animates the sheet closed; only if it really ended hidden is OnFlagClicked
    // sent, so a hide that was cancelled and left the sheet visible reports nothing.
    val hideCountryBottomSheet: () -> Unit = {
        scope.launch { countryBottomSheetState.hide() }
            .invokeOnCompletion {
                if (!countryBottomSheetState.isVisible) {
                    onAction(PhoneEntryAction.OnFlagClicked)
                }
            }
    }
    AppTheme {
        // imePadding keeps the list above the keyboard; visibility comes straight from
        // showBottomSheet, not from the sheet state.
        ListingBottomSheet(
            isBottomSheetVisible = showBottomSheet,
            onDismissRequest = hideCountryBottomSheet,
            modifier = Modifier.imePadding().navigationBarsPaddingIfPreOreo(),
            sheetState = countryBottomSheetState,
            windowInsets = BottomSheetDefaults.windowInsets
        ) {
            CountryBottomSheetContent(
                selectCountriesText = selectCountriesText,
                countries = countries,
                onAction = onAction
            )
        }
    }
}

/**
 * With null countries only the heading renders; an empty list renders the heading and an empty
 * LazyColumn.
 */
@Composable
fun CountryBottomSheetContent(
    selectCountriesText: String,
    countries: List<CountryCode>? = null,
    onAction: (PhoneEntryAction) -> Unit
) {
    Column(
        modifier = Modifier.padding(
            start = DimensionTokens.spaceLarge,
            top = DimensionTokens.spaceLarge,
            end = DimensionTokens.spaceLarge,
            bottom = DimensionTokens.spaceLarge
        ),
    ) {
        ZalneviaText(
            modifier = Modifier.padding(
                bottom = DimensionTokens.spaceExtraSmall,
            ),
            text = selectCountriesText,
            style = AppTypography.heading,
        )
        countries?.let { countryList ->
            LazyColumn {
                // Items are addressed by index, so each row is tied to its position in
                // countryList.
                items(countryList.size) { index ->
                    CountryItem(
                        country = countryList[index],
                        onAction = onAction
                    )
                }
            }
        }
    }
}

/**
 * The whole row is the tap target and sends SelectCountry; it does not hide the sheet itself,
 * leaving that to the handler and the model flag.
 */
@Composable
fun CountryItem(
    country: CountryCode,
    onAction: (PhoneEntryAction) -> Unit
) {
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = DimensionTokens.spaceMedium, bottom = DimensionTokens.spaceMedium)
                .clickable { onAction(PhoneEntryAction.SelectCountry(country)) },
        ) {
            val context = LocalContext.current
            // Rebuilt only when the code or image string changes. The code is lowercased with
            // spaces turned into underscores and looked up as a drawable, so "US" looks for "us";
            // getIdentifier returns 0 when there is no match, which is turned into null.
            val imageRequest = remember(country.countryCode, country.imageStr) {
                // Prefer a bundled drawable named after the country, else the Base64 image
                val flagResId = country.countryCode
                    ?.takeUnless { it.isBlank() }
                    ?.lowercase(Locale.ROOT)
                    ?.replace(" ", "_")
                    ?.let { context.resources.getIdentifier(it, "drawable", context.packageName) }
                    ?.takeIf { it != 0 }
                // Base64.decode throws on malformed input; runCatching turns that into null
                // instead of crashing the list. The bytes are decoded even when a drawable was
                // found.
                val flagBytes = runCatching {
                    country.imageStr
                        ?.takeUnless { it.isBlank() }
                        ?.let { Base64.decode(it, Base64.DEFAULT) }
                }.getOrNull()
                // A found drawable wins over the decoded bytes; if neither exists, the request is
                // built with null data.
                ImageRequest.Builder(context)
                    .data(flagResId ?: flagBytes)
                    .memoryCachePolicy(CachePolicy.ENABLED)
                    .build()
            }
            ZalneviaImage(
                image = imageRequest,
                modifier = Modifier
                    .size(ComponentSizes.iconMedium)
                    .clip(CircleShape),
                contentDescription = null,
                contentScale = ContentScale.FillBounds
            )
            ZalneviaText(
                modifier = Modifier.padding(
                    start = DimensionTokens.spaceExtraSmall
                ),
                text = country.name.orEmpty(),
                style = AppTypography.bodyLarge
            )
            // The left-to-right mark before the dial code keeps a leading plus sign on the left
            // inside right-to-left text.
            ZalneviaText(
                modifier = Modifier.padding(
                    start = DimensionTokens.spaceTiny,
                    top = DimensionTokens.spaceTiny
                ),
                text = "(\u200e${country.dialCode})",
                style = AppTypography.caption
            )
        }
        // Each item draws its own divider below its row, inset from the start.
        ZalneviaDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = DimensionTokens.dividerStartInset,
                    top = DimensionTokens.spaceMedium,
                    bottom = DimensionTokens.spaceMedium
                )
        )
    }
}

/**
 * Entry point for the route: logs the screen opening, then wires back navigation around the
 * content.
 */
@Composable
fun EnterPhoneScreen(
    enterPhoneUiModel: EnterPhoneUiModel,
    navHostController: NavHostController,
    onAction: (PhoneEntryAction) -> Unit
) {
    // Keyed on Unit, so the event is sent once each time this screen enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        EventTracker.trackEvent(
            CleverTapKeys.EventNames.signupScreen,
            TrackingEvent(
                eventName = "app_open", eventSource = "signup"
            ),
        )
    }
    val activity = LocalActivity.current
    // These three checks are read during composition and captured by the lambda below, so they
    // reflect the back stack as of the last recomposition.
    val isEnterPhoneRoute =
        navHostController.currentBackStackEntry?.destination?.route == NavigationItem.EnterPhoneNumber.path
    val isPhoneNumberUpdate = enterPhoneUiModel.isUpdatePhoneNumber == true
    val hasPreviousEntry = navHostController.previousBackStackEntry != null
    // The activity finishes only when this is the enter-phone route, nothing is behind it, and the
    // model is in update-phone mode; in any other case the handler is told first and then the
    // stack is popped.
    val onBackPressed: () -> Unit = {
        if (isEnterPhoneRoute && !hasPreviousEntry && isPhoneNumberUpdate) {
            activity?.finish()
        } else {
            onAction(PhoneEntryAction.OnBackPressed)
            // If there is nothing to pop, popBackStack returns false and no navigation happens, so
            // back does nothing visible here outside the finish case.
            navHostController.popBackStack()
        }
    }
    EnterPhoneScreenContent(
        enterPhoneUiModel = enterPhoneUiModel,
        onAction = onAction,
        onBackPressed = onBackPressed
    )
}
