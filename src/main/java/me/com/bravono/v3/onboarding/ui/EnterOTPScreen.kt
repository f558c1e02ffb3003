/*
 * Renders the OTP verification screen in Compose from an EnterOtpUiModel, and reports every user
 * intent as a VerificationAction through a single onAction callback. EnterOTPScreen keeps a local
 * copy of the OTP text that follows the model. It sends a screen-view event once, then stacks the
 * title, edit-number link, code input, error text and resend link. Their visibility and alignment
 * depend on isCallFlowEnabled, showOTPViews, isResendEnabled and isLoading. A modal sheet lists
 * linked accounts when the model sets its visibility flag. Selecting, confirming or dismissing in
 * that sheet also goes back through onAction, so the screen itself keeps no selection state.
 */
package me.com.bravono.v3.onboarding.ui

import account.LinkedAccount
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import com.google.android.gms.auth.api.phone.SmsRetriever
import kotlinx.coroutines.launch
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.onboarding.utlis.noRippleClickable
import me.com.bravono.v2.inviteAndEarnRevamp.ui.components.Toolbar
import me.com.bravono.v2.ui.account.activities.composeui.LeftToRightLayout
import me.com.bravono.v3.extensions.navigationBarsPaddingIf
import me.com.bravono.v3.onboarding.VerificationAction
import me.com.bravono.v3.onboarding.navigation.popToStart
import me.com.synetra.components.CircleButton
import me.com.synetra.components.ZalneviaOtpInputField
import me.com.synetra.components.ZalneviaOtpInputWithPrefix
import me.com.synetra.components.ZalneviaRadioButton
import me.com.synetra.components.ZalneviaText
import me.com.synetra.components.ListingBottomSheet as listingBottomSheet
import me.com.synetra.components.PrimaryButton as primaryButton
import app.otp.BottomSheetUiState
import app.otp.EnterOtpUiModel
import onboardingmodel.MultipleAccountUiState
import me.com.synetra.theme.common.AppIcons
import me.com.synetra.theme.common.Dimens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalAppColors
import me.com.synetra.theme.common.Sizes
import me.com.synetra.theme.common.appTypography

/**
 * The model is only read here and nothing in it is changed locally, so every visible change needs
 * the caller to recompose with a new EnterOtpUiModel in reaction to the actions sent.
 */
@Composable
fun EnterOTPScreen(
    navHostController: NavHostController,
    uiModel: EnterOtpUiModel,
    onAction: (VerificationAction) -> Unit,
) {

    // remember reads uiModel.otpValue only on first composition, so later changes to it would not
    // reach the input without the effect below.
    val otpValue = remember { mutableStateOf(uiModel.otpValue) }

    // Keyed on uiModel.otpValue, so it restarts whenever that value changes. For example, a model
    // update from "" to "1234" reruns it and writes "1234" into otpValue, which OtpInputSection
    // reads.
    LaunchedEffect(uiModel.otpValue) {
        otpValue.value = uiModel.otpValue
    }

    // Keyed on Unit, so the event is sent once each time the screen enters composition and not on
    // recompositions; leaving and returning sends it again.
    LaunchedEffect(Unit) {
        EventTracker.trackEvent(
            CleverTapKeys.EventNames.otpVerificationScreen,
            TrackingEvent("signup_screen", "OtpVerification"),
        )
    }

    Box {
        Column {
            // The back arrow goes through navigateAfterEnter, so the update-email flow lets the
            // model handle back while other flows pop the navigation stack directly.
            Toolbar(
                Modifier
                    .navigationBarsPaddingIf(uiModel.hasNetworkAccess)
                    .windowInsetsPadding(WindowInsets.statusBars)
                    .padding(start = Dimens.sectionSpacing),
                onBackClick = { navigateAfterEnter(uiModel, onAction, navHostController) },
            )

            // fillMaxSize gives this column a bounded height, which lets the weighted Spacer below
            // take the leftover space and push the resend link towards the bottom.
            Column(modifier = Modifier.fillMaxSize()) {

                OtpTitleAndDescription(uiModel, onAction)

                // The input, error and spacer are hidden only in call verification while resend
                // is disabled and the input has not been shown yet; the edit link is left out here
                // whenever the title section already shows it.
                if (!uiModel.isCallFlowEnabled || uiModel.isResendEnabled || uiModel.showOTPViews) {
                    // Example: isCallFlowEnabled true, showOTPViews false, isResendEnabled true.
                    // The outer block runs but this check is false, because OtpTitleAndDescription
                    // already drew the edit link. With showOTPViews true instead, the link is
                    // drawn here.
                    if (!uiModel.isCallFlowEnabled || uiModel.showOTPViews) EditPhoneNumberSection(uiModel, onAction)
                    OtpInputSection(
                        uiModel = uiModel,
                        otpValue = otpValue,
                        onAction = onAction
                    )
                    // Sits between the input and the spacer, so the message always appears
                    // directly under the code cells whenever the input block is shown.
                    ErrorMessage(uiModel.verificationErrorMessage)
                    // When the outer block is skipped there is no weighted spacer, so the resend
                    // link sits right under the description instead of at the bottom.
                    Spacer(Modifier.weight(1f))
                }

                // Leaving the resend link out while isLoading is true means it cannot be tapped
                // during a verification in progress.
                if (!uiModel.isLoading) {
                    ResendCodeSection(uiModel, onAction)
                }

                // Composed on every pass; whether the sheet shows depends only on
                // isAccountsBottomSheetVisible. The arguments are positional, so their order must
                // follow MultipleAccountUiState's constructor.
                MultipleAccountBottomSheet(
                    MultipleAccountUiState(
                        uiModel.linkedAccounts,
                        uiModel.isAccountsBottomSheetVisible,
                        uiModel.multipleAccountLabel,
                        uiModel.multipleAccountDescription,
                        uiModel.lastLoginLabel,
                        uiModel.confirmText,
                        uiModel.isAccountSelected
                    ),
                    onAction
                )
            }
        }
    }
}

/**
 * Only the update-email flow asks the model to go back via GoBAck. Every other case pops the
 * navigation stack with popToStart and sends no action.
 */
private fun navigateAfterEnter(
    uiModel: EnterOtpUiModel,
    onAction: (VerificationAction) -> Unit,
    navHostController: NavHostController
) {
    if (uiModel.isUpdateEmailFlow) {
        onAction(VerificationAction.GoBAck)
    } else {
        navHostController.popToStart()
    }
}


/**
 * Chooses between two input components. Both read the shared otpValue text and report the entered
 * code as OnOtpComplete, so the action handler does not need to know which input was shown.
 */
@Composable
private fun OtpInputSection(
    uiModel: EnterOtpUiModel,
    otpValue: MutableState<String>,
    onAction: (VerificationAction) -> Unit,
) {
    LeftToRightLayout {
        // Compares otpMethod to the exact string "VERIFICATION_SERVICE"; when country is null the
        // safe call yields null, so this is false.
        val useVerificationService = RemoteConfigProvider.isDynamicCountryListEnabled &&
            uiModel.country?.otpMethod == "VERIFICATION_SERVICE"

        // The prefixed 4-digit input is used unless the verification service handles the country
        // or the six-digit code is requested while the remote flag is off.
        if (!useVerificationService &&
            (RemoteConfigProvider.isDynamicCountryListEnabled || !uiModel.isUpdateEmailFlow)
        ) {
            // Example: flag off and isUpdateEmailFlow false make the condition true, so this
            // 4-cell input is used. Flag off with isUpdateEmailFlow true falls through to the
            // 6-cell field. The prefix becomes empty when jcOtpResponse or its otpPrefix is null.
            ZalneviaOtpInputWithPrefix(
                Modifier.fillMaxWidth(),
                4,
                uiModel.jcOtpResponse?.otpPrefix.orEmpty(),
                otpValue.value,
                uiModel.isLoading,
                { onAction(VerificationAction.OnOtpComplete(it)) },
                spacing = Dimens.otpCellSpacing,
            )
        } else {
            // Used for the verification-service case and for the update-email flow while the flag
            // is off; it takes no prefix and adds start padding that the prefixed input does not
            // have.
            ZalneviaOtpInputField(
                Modifier
                    .fillMaxWidth()
                    .padding(start = Dimens.horizontalPadding),
                6,
                otpValue.value,
                { onAction.invoke(VerificationAction.OnOtpComplete(it)) },
                spacing = Dimens.sectionSpacing,
                isLoading = uiModel.isLoading,
            )
        }
    }
}

/**
 * Draws the title, then the edit link in call verification before the input appears, then the
 * description. The title's bottom padding switches to sectionSpacing in that same call-flow case.
 */
@Composable
private fun OtpTitleAndDescription(
    uiModel: EnterOtpUiModel,
    onAction: (VerificationAction) -> Unit,
) {
    ZalneviaText(
        uiModel.enterTheCode,
        modifier = Modifier.padding(
            start = Dimens.horizontalPadding,
            top = Dimens.sectionSpacing,
            end = Dimens.horizontalPadding,
            bottom = if (uiModel.isCallFlowEnabled && !uiModel.showOTPViews) Dimens.sectionSpacing else Dimens.titleSpacing,
        ),
        textStyle = appTypography.title,
    )

    // Together with the inner check in EnterOTPScreen, this puts exactly one edit link on screen
    // for every combination of isCallFlowEnabled, showOTPViews and isResendEnabled.
    if (uiModel.isCallFlowEnabled && !uiModel.showOTPViews) EditPhoneNumberSection(uiModel, onAction)

    // The phone number is appended after a space only outside call verification, e.g. description
    // "Code sent to" gives "Code sent to " followed by the number. In call flow the description
    // stands alone.
    ZalneviaText(
        text =
            if (!uiModel.isCallFlowEnabled) uiModel.enterOtpDescription + " " + uiModel.phoneNumber else uiModel.enterOtpDescription,
        modifier = Modifier.padding(
            start = Dimens.horizontalPadding,
            top = Dimens.textSpacing,
            end = Dimens.horizontalPadding,
        ),
        textStyle = appTypography.body,
    )
    Spacer(Modifier.size(Dimens.compactSpacing))
}

/**
 * A tap reports OnEditNumberClick through invokeEditPhoneNumber. The bottom padding is
 * compactSpacing in call flow and sectionSpacing otherwise.
 */
@Composable
private fun EditPhoneNumberSection(
    uiModel: EnterOtpUiModel,
    onAction: (VerificationAction) -> Unit,
) {
    TextWithIcon(
        modifier = Modifier
            .padding(
                start = Dimens.horizontalPadding,
                bottom = if (uiModel.isCallFlowEnabled) Dimens.compactSpacing else Dimens.sectionSpacing,
            )
            .clickable { invokeEditPhoneNumber(onAction) },
        iconId = 2131231606,
        labelText = uiModel.editPhoneNumber,
        horizontalArrangement = Arrangement.Start,
        color = LocalAppColors.current.primary
    )
}

/**
 * The tap is reported in every state: isResendEnabled changes only the colour, so whether a resend
 * actually happens is left to the handler of OnResendCodeClick.
 */
@Composable
private fun ResendCodeSection(
    uiModel: EnterOtpUiModel,
    onAction: (VerificationAction) -> Unit,
) {
    // A resendIconId of 0 is read as "not set" and replaced by AppIcons.resendIcon. The link is
    // start-aligned in call verification before the input appears, and end-aligned otherwise.
    TextWithIcon(
        modifier = Modifier
            .padding(
                start = Dimens.horizontalPadding,
                end = Dimens.horizontalPadding,
                bottom = Dimens.sectionSpacing,
            )
            .noRippleClickable { onAction(VerificationAction.OnResendCodeClick) },
        iconId = if (uiModel.resendIconId != 0) uiModel.resendIconId else AppIcons.resendIcon,
        labelText = uiModel.resendText,
        horizontalArrangement = if (uiModel.isCallFlowEnabled && !uiModel.showOTPViews) Arrangement.Start else Arrangement.End,
        color = if (uiModel.isResendEnabled) LocalAppColors.current.primary else LocalAppColors.current.textDisabled
    )
}

/**
 * Renders the given text in the label style, with its colour taken from a colour resource rather
 * than from the theme's extended colours.
 */
@Composable
private fun ErrorMessage(text: String) {
    ZalneviaText(
        modifier = Modifier.padding(
            start = Dimens.horizontalPadding,
            top = Dimens.compactSpacing,
            end = Dimens.horizontalPadding,
        ),
        text = text,
        textStyle = appTypography.label.copy(color = colorResource(2131099935)),
    )
}

private fun invokeEditPhoneNumber(onAction: (VerificationAction) -> Unit) {
    onAction.invoke(VerificationAction.OnEditNumberClick)
}


/**
 * The caller's modifier is extended with fillMaxWidth so that horizontalArrangement has room to
 * place the row at Start or End. One colour serves as both the icon tint and the text colour, and
 * the null contentDescription leaves the icon out of accessibility announcements.
 */
@Composable
fun TextWithIcon(
    modifier: Modifier,
    iconId: Int,
    labelText: String,
    horizontalArrangement: Arrangement.Horizontal,
    color: Color
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = horizontalArrangement
    ) {
        Icon(
            painter = painterResource(iconId),
            contentDescription = null,
            tint = color
        )
        Spacer(Modifier.width(Dimens.textSpacing))
        ZalneviaText(
            text = labelText,
            textAlign = TextAlign.Center,
            textStyle = appTypography.body.copy(color = color),
        )
    }
}

/**
 * Starts the Play services SMS User Consent flow. The optional senderId limits matching to one
 * sender, and the default null accepts a message from any sender. The result arrives as an
 * SmsRetriever.SMS_RETRIEVED_ACTION broadcast, not as a return value.
 */
fun requestSmsUserConsent(context: Context, senderId: String? = null) {
    val client = SmsRetriever.getClient(context)
    client.startSmsUserConsent(senderId)
}


/**
 * Wraps listingBottomSheet with its own remembered sheet state. Visibility comes from
 * uiState.isVisible, and both swipe or outside dismissal and the close icon run the same
 * hideBottomSheet lambda.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MultipleAccountBottomSheet(
    uiState: MultipleAccountUiState, onAction: (VerificationAction) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState()

    // Animates the sheet closed in a coroutine. invokeOnCompletion runs whether the hide finishes
    // or is cancelled, so the isVisible check sends MarkDormantClick only when the sheet is really
    // gone. Dismissing therefore sends the same action as the confirm button.
    val hideBottomSheet: () -> Unit = {
        coroutineScope.launch {
            sheetState.hide()
        }.invokeOnCompletion {
            if (!sheetState.isVisible) {
                onAction(VerificationAction.MarkDormantClick)
            }
        }
    }


    AppTheme {
        listingBottomSheet(
            isBottomSheetVisible = uiState.isVisible,
            onDismissRequest = hideBottomSheet,
            modifier = Modifier
                .padding(start = Dimens.horizontalPadding, top = Dimens.sheetTextSpacing, end = Dimens.horizontalPadding)
                .navigationBarsPadding(),
            sheetState = sheetState,
            windowInsets = BottomSheetDefaults.windowInsets,
            content = {
                BottomSheetContent(
                    uiState = BottomSheetUiState(
                        uiState.accounts,
                        uiState.title,
                        uiState.description,
                        uiState.lastLoginText,
                        uiState.buttonText,
                        uiState.isButtonEnabled
                    ),
                    hideBottomSheet = hideBottomSheet,
                    onAction = onAction
                )
            }
        )
    }
}


/**
 * Shows the sheet content alone, without the modal wrapper or sheet state; hideBottomSheet and
 * onAction are empty lambdas, so taps have no effect.
 */
@Preview
@Composable
fun MultipleAccountBottomSheetPreview() {

    // Only the last sample account has isSelected set, so the preview shows one checked radio
    // button.
    val accountList = listOf(
        LinkedAccount(
            id = "1",
            name = "Test Account",
            email = "test@123.com",
            lastLoginDate = "22-jan-2022"
        ),
        LinkedAccount(
            id = "1",
            name = "Test Account",
            email = "test@123.com",
            lastLoginDate = "22-jan-2022"
        ),
        LinkedAccount(
            id = "1",
            name = "Test Account",
            email = "test@123.com",
            lastLoginDate = "22-jan-2022"
        ),
        LinkedAccount(
            id = "1",
            name = "Test Account",
            email = "test@123.com",
            lastLoginDate = "22-jan-2022",
            isSelected = true
        )
    )

    AppTheme {
        // Positional arguments: the account list, title, description, last-login label, confirm
        // text and the selection flag that BottomSheetContent passes to the confirm button.
        val uiState = BottomSheetUiState(
            accountList,
            "Select Account",
            "we have found multiple accounts against this phone number. Please select one.",
            "Last Login",
            "",
            true
        )

        BottomSheetContent(
            modifier = Modifier
                .padding(
                    start = Dimens.horizontalPadding,
                    top = Dimens.sheetTextSpacing,
                    end = Dimens.horizontalPadding,
                )
                .navigationBarsPadding(),
            uiState = uiState,
            hideBottomSheet = {},
            onAction = {}
        )
    }
}


/**
 * One account row laid out in a ConstraintLayout. The radio button sits top-left, with the name to
 * its right and the email under the name. The last-login label and date are pinned to the right
 * edge, starting at the name's top. A null name, email or date is shown as empty text.
 */
@Composable
fun ContentItem(
    account: LinkedAccount,
    showDivider: Boolean = true,
    lastLoginText: String,
    onAction: (VerificationAction) -> Unit,
) {
    ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
        // All six references are created even when showDivider is false; an unused reference
        // places nothing.
        val (nameRef, emailRef, lastLoginLabelRef, lastLoginDateRef, radioRef, dividerRef) = createRefs()

        // The checked state comes from account.isSelected, not local state, so a tap shows as
        // selected only after the model updates that flag.
        ZalneviaRadioButton(
            account.isSelected,
            { onAction(VerificationAction.AccountSelected(account)) },
            Modifier
                .size(Sizes.radioButtonSize)
                .constrainAs(radioRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
            radioButtonText = "",
            showDivider = false,
        )

        ZalneviaText(
            text = account.name.orEmpty(),
            modifier = Modifier.constrainAs(nameRef) {
                top.linkTo(radioRef.top)
                start.linkTo(radioRef.end)
            },
            textStyle = appTypography.bodyEmphasis,
        )

        ZalneviaText(
            text = account.email.orEmpty(),
            modifier = Modifier.constrainAs(emailRef) {
                top.linkTo(nameRef.bottom)
                start.linkTo(nameRef.start)
            },
            textStyle = appTypography.body,
        )

        ZalneviaText(
            text = lastLoginText,
            modifier = Modifier.constrainAs(lastLoginLabelRef) {
                top.linkTo(nameRef.top)
                end.linkTo(parent.end)
            },
            textStyle = appTypography.caption.copy(color = LocalAppColors.current.textSecondary),
        )

        ZalneviaText(
            text = account.lastLoginDate.orEmpty(),
            modifier = Modifier.constrainAs(lastLoginDateRef) {
                top.linkTo(lastLoginLabelRef.bottom)
                end.linkTo(lastLoginLabelRef.end)
            },
            textStyle = appTypography.body,
        )

        // BottomSheetContent passes false only for the final row, so dividers separate rows
        // without a line after the last one.
        if (showDivider) {
            Divider(
                modifier = Modifier.constrainAs(dividerRef) {
                    top.linkTo(emailRef.bottom)
                    start.linkTo(radioRef.start)
                },
                color = LocalAppColors.current.divider,
                thickness = Sizes.dividerThickness,
            )
        }
    }
}


/**
 * Lays out a header row, title, description, the account list and a confirm button. The sheet's
 * visibility and hiding are left to the caller through hideBottomSheet.
 */
@Composable
fun BottomSheetContent(
    modifier: Modifier = Modifier,
    uiState: BottomSheetUiState,
    hideBottomSheet: () -> Unit,
    onAction: (VerificationAction) -> Unit
) {
    Column(
        modifier = modifier
    ) {
        Row(modifier = Modifier.fillMaxWidth()) {
            CircleButton(
                Modifier
                    .size(Sizes.closeButtonSize)
                    .background(LocalAppColors.current.surfaceVariant, CircleShape),
                2131231443,
                onClick = {}
            )
            // The weighted spacer takes the free width, pushing the close icon to the far end of
            // the header row.
            Spacer(Modifier.weight(1f))
            // Tapping runs hideBottomSheet, the same path as dismissing the sheet, so
            // MarkDormantClick follows once the sheet has finished hiding.
            Icon(
                painter = painterResource(2131231558),
                contentDescription = "",
                modifier = Modifier.clickable { hideBottomSheet() }
            )
        }

        ZalneviaText(
            text = uiState.multipleAccountLabel,
            modifier = Modifier.padding(top = Dimens.sheetSectionSpacing, bottom = Dimens.sheetTextSpacing),
            textStyle = appTypography.headline,
        )

        ZalneviaText(
            text = uiState.multipleAccountDescription,
            modifier = Modifier.padding(
                top = Dimens.sheetTextSpacing,
                bottom = Dimens.sheetDescriptionSpacing
            ),
            textStyle = appTypography.bodyEmphasis.copy(color = LocalAppColors.current.textSubtle)
        )

        // When accountList is null, neither the list nor the confirm button is drawn. An empty
        // list still shows the button, with no rows above it.
        uiState.accountList?.let { accountList ->

            LazyColumn {
                // Example: with 3 accounts lastIndex is 2, so rows 0 and 1 get dividers and row 2
                // does not.
                items(accountList.size) { index ->
                    accountList[index].let { account ->
                        ContentItem(
                            account = account,
                            showDivider = index != accountList.lastIndex,
                            lastLoginText = uiState.lastLoginLabel
                        ) {
                            // Forwards AccountSelected unchanged; the checked state only moves
                            // once the model marks the tapped account as isSelected.
                            onAction(it)
                        }
                    }
                }
            }

            // Sends MarkDormantClick directly, without calling hideBottomSheet, so any change to
            // the sheet's visibility after confirming comes from the model's
            // isAccountsBottomSheetVisible.
            primaryButton(
                uiState.confirmText,
                { onAction(VerificationAction.MarkDormantClick) },
                Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.sheetSectionSpacing),
                uiState.accountSelected
            )
        }
    }
}

/**
 * Call verification is on and the account list is empty. The empty onAction lambda means taps
 * change nothing, and the remembered NavController has no graph set here.
 */
@Preview
@Composable
fun PreviewEnterOTPScreen() {
    val navController = rememberNavController()
    AppTheme {
        EnterOTPScreen(
            navController,
            EnterOtpUiModel(
                resendText = "Resend code",
                isCallFlowEnabled = true,
                otpValue = "",
                linkedAccounts = listOf(),
                enterTheCode = LoremIpsum(2).values.joinToString(" "),
                enterOtpDescription = LoremIpsum(3).values.joinToString(" "),
                phoneNumber = LoremIpsum(8).values.joinToString(" "),
                editPhoneNumber = "",
            )
        ) {}
    }
}
