/*
 * Builds the onboarding navigation host. It collects state from the phone-entry, profile-form and
 * verification view models and maps it into one UI model per route. User actions go back out
 * through the three action callbacks. Launched effects keep the verification view model's resend
 * label and OTP value in step with the latest response, and log an event when the country sheet
 * opens. The extension functions below give screens shared ways to check the back stack, navigate
 * with fade or custom animations, return to phone entry and pop back to the start destination.
 */
package me.com.bravono.v3.onboarding.navigation

import android.R
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import androidx.navigation.navOptions
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.network.retrofit.requests.SessionAction
import me.com.bravono.onboarding.ui.enteremailorphone.EmailOrPhoneViewModel
import me.com.bravono.onboarding.ui.enterinfo.EnterInfoViewModel
import me.com.bravono.onboarding.ui.phoneverification.PhoneVerificationViewModel
import me.com.bravono.v3.onboarding.PhoneEntryAction
import me.com.bravono.v3.onboarding.ProfileFormAction
import me.com.bravono.v3.onboarding.VerificationAction
import me.com.bravono.v3.onboarding.ui.CallForVerificationScreen
import me.com.bravono.v3.onboarding.ui.EnterOTPScreen
import me.com.bravono.v3.onboarding.ui.EnterPhoneScreen
import me.com.bravono.v3.onboarding.ui.GeneralInformationScreen
import me.com.bravono.v3.onboarding.ui.LetsGetStartedScreen
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import app.otp.CallVerificationUiState
import app.otp.EnterOtpUiModel
import app.otp.EnterPhoneUiModel
import app.otp.GeneralInformationUiModel
import app.otp.PhoneEntryUiModel

@Composable
fun OnboardingNavGraphView(
    modifier: Modifier = Modifier,
    viewModel: EmailOrPhoneViewModel,
    generalInformationViewModel: EnterInfoViewModel,
    verificationViewModel: PhoneVerificationViewModel,
    navController: NavHostController = rememberNavController(),
    startDestination: String = NavigationItem.LetsGetStarted.withPlaceholders("focus"),
    onEnterPhoneAction: (PhoneEntryAction) -> Unit = {},
    onVerificationAction: (VerificationAction) -> Unit = {},
    onProfileFormAction: (ProfileFormAction) -> Unit = {}
) {
    // Until the selected country emits it reads null, so every country field in the UI models
    // falls back to an empty string and the length falls back to 14.
    val selectedCountry by viewModel.selectedCountry.collectAsState(initial = null)
    val countries by viewModel.countries.collectAsState()
    val progressLiveData by viewModel.progressLiveData.observeAsState()
    // Connectivity reads true until the LiveData first emits, so screens start out in the online
    // state.
    val isNetworkConnected by viewModel.networkConnectionObserver.observeAsState(true)
    // These LiveData values are null before their first emission; the profile model compares them
    // with == true, so null counts as hidden.
    val nameErrorVisible by generalInformationViewModel.nameErrorVisible.observeAsState()
    val emailErrorVisible by generalInformationViewModel.emailErrorVisible.observeAsState()
    val errorMessageValue by viewModel.errorMessage.collectAsState()
    val nameErrorMessageValue by generalInformationViewModel.nameErrorFlow.collectAsState()
    val emailErrorMessageValue by generalInformationViewModel.errorMessageFlow.collectAsState()
    val isCountryBottomSheetVisible by viewModel.countryBottomSheetVisible.collectAsState()
    val resendAvailable by verificationViewModel.resendAvailableFlow.collectAsState()
    val submittingValue by verificationViewModel.submittingFlow.collectAsState()
    val isGccAvailable by verificationViewModel.gccAvailableFlow.collectAsState()
    val jcOtpResposnse by verificationViewModel.customerResponseFlow.collectAsState()
    val attemptsRemaining by verificationViewModel.remainingAttemptsFlow.collectAsState()
    val accountsList by verificationViewModel.accountsFlow.collectAsState(initial = emptyList())
    val verificationErrorMessage by verificationViewModel.apiErrorFlow.collectAsState()
    val text by verificationViewModel.otpValueFlow.collectAsState()
    // These six are kept as State objects rather than delegated, so the models below read them
    // through .value; reading .value during composition still recomposes this function when they
    // change.
    val isBtnEnable = verificationViewModel.verifyingFlow.collectAsState(initial = false)
    val resendEnabled = verificationViewModel.resendAllowedFlow.collectAsState(initial = false)
    val submitEnabled = verificationViewModel.otpInputEnabledFlow.collectAsState(initial = false)
    val configs = verificationViewModel.ivrConfigsFlow.collectAsState(initial = null)
    val loadingState = verificationViewModel.loadingFlow.collectAsState(initial = null)
    val seconds = verificationViewModel.remainingSecondsFlow.collectAsState(initial = 0)
    val savedPhoneData by viewModel.savedPhoneNumber.collectAsState()
    val isTimerEnabled by verificationViewModel.timerEnabledFlow.collectAsState()
    val waitingTime by verificationViewModel.remainingTimeFlow.collectAsState(initial = "")

    // Recomputes the resend label whenever the timer toggles, the remaining-time text changes or
    // the response reports a different attempt count, and does nothing while there is no response.
    // isGccAvailable is passed in but is not a key, so a change to it alone does not rerun the
    // effect.
    LaunchedEffect(isTimerEnabled, waitingTime, jcOtpResposnse?.remainingAttempts) {
        jcOtpResposnse?.let { response ->
            val remainingAttempts = response.remainingAttempts
            verificationViewModel.updateResendLabel(
                isTimerEnabled,
                waitingTime,
                remainingAttempts,
                isGccAvailable
            )
        }
    }

    // Clears the entered OTP on first composition and again each time a different verification
    // response arrives.
    LaunchedEffect(jcOtpResposnse) {
        verificationViewModel.setOtpValue("")
    }

    // Supplies the OTP model's resendText; the delegated read recomposes the OTP screen when this
    // state changes.
    val resendCountText by verificationViewModel.resendCountTextState

    // Logs only when the sheet becomes visible. Hiding it logs nothing, and recomposing with the
    // same value does not log again, because the effect restarts only when its key changes.
    LaunchedEffect(isCountryBottomSheetVisible) {
        if (isCountryBottomSheetVisible) {
            EventTracker.trackEvent(
                CleverTapKeys.EventNames.signupCountryIvr,
                TrackingEvent(
                    screenName = "signup_screen",
                    action = "SignupCountryIvr"
                )
            )
        }
    }
    
    // The padding is chained after the caller's modifier, so every destination stays above the
    // navigation bar and moves up with the keyboard.
    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = modifier.navigationBarsPadding().imePadding()
    ) {
        // The focus placeholder is declared as a Boolean with a default of false, so the landing
        // route resolves without it. The destination lambda never reads its back-stack entry, so
        // the argument has no effect on what is shown.
        composable(
            NavigationItem.LetsGetStarted.withPlaceholders("focus"),
            arguments = listOf(
                navArgument("focus") {
                    type = NavType.BoolType
                    defaultValue = false
                }
            )
        ) {
            AppTheme {
                // The two leading empty lambdas give the landing screen no-op handlers. The model
                // arguments are positional, so reordering its constructor would swap fields of the
                // same type without a compile error. For example, a saved number with dial code
                // +971 and a selected country with +971 shows the normalized saved number. Picking
                // +966 instead, or a blank saved dial code, leaves the field empty. A number
                // already held in phoneNumberValue wins over both.
                LetsGetStartedScreen(
                    {},
                    {},
                    navController,
                    onEnterPhoneAction,
                    PhoneEntryUiModel(
                        // The saved number is only offered when it belongs to the selected country
                        viewModel.phoneNumberValue ?: (savedPhoneData?.takeIf {
                            (it.countryCode?.dialCode ?: "").isNotBlank()
                                    && (it.countryCode?.dialCode ?: "") == (selectedCountry?.dialCode ?: "")
                        }?.normalizePhoneNumber() ?: ""),
                        selectedCountry?.imageStr ?: "",
                        selectedCountry?.dialCode ?: "",
                        selectedCountry?.countryCode ?: "",
                        selectedCountry?.numberFormat ?: "",
                        false,
                        "",
                        viewModel.getText("or"),
                        viewModel.getText("lets_get_started"),
                        viewModel.getText("landing_screen_desc")
                    )
                )
            }
        }

        // Repeats the landing screen's phone-value rule, so a change to that rule has to be made
        // in both places. With no country selected, the length limit is 14 and the format is
        // empty.
        composable(NavigationItem.EnterPhoneNumber.path) {
            AppTheme {
                EnterPhoneScreen(
                    EnterPhoneUiModel(
                        isNetworkConnected,
                        viewModel.phoneNumberValue ?: (savedPhoneData?.takeIf {
                            (it.countryCode?.dialCode ?: "").isNotBlank()
                                    && (it.countryCode?.dialCode ?: "") == (selectedCountry?.dialCode ?: "")
                        }?.normalizePhoneNumber() ?: ""),
                        selectedCountry?.imageStr ?: "",
                        selectedCountry?.dialCode ?: "",
                        selectedCountry?.countryCode ?: "",
                        viewModel.getText("select_country"),
                        selectedCountry?.numberLength ?: 14,
                        selectedCountry?.numberFormat ?: "",
                        countries,
                        isCountryBottomSheetVisible,
                        errorMessageValue,
                        progressLiveData,
                        verificationViewModel.isVerificationPending,
                        viewModel.getText("lets_get_started"),
                        viewModel.getText("enter_number"),
                        viewModel.getText("enter_number_desc"),
                        viewModel.getText("send_otp")
                    ),
                    navController,
                    onEnterPhoneAction
                )
            }
        }

        composable(NavigationItem.EnterOtp.path) {
            // Compares the session action string with the update-email action; a match switches
            // the title, description and edit button to email wording.
            val isUpdateEmail = verificationViewModel.sessionAction == SessionAction.UPDATE_EMAIL_OTP.action
            AppTheme {
                // Title, description and edit label each choose among three texts in the same
                // order: the update-email flow first, then the case where OTP input is enabled but
                // resend is not, then the default. For example, a phone flow with submitEnabled
                // true and resendEnabled false yields verify_your_mobile_number,
                // otp_attempts_exhaust and the bare phone label in the edit slot.
                EnterOTPScreen(
                    navController,
                    EnterOtpUiModel(
                        hasNetworkAccess = isNetworkConnected,
                        isGccAvailable = isGccAvailable,
                        isLoading = submittingValue,
                        jcOtpResponse = jcOtpResposnse,
                        resendText = resendCountText,
                        phoneNumber = viewModel.phoneNumberLabel ?: "",
                        timerEnabled = isTimerEnabled,
                        showOTPViews = submitEnabled.value,
                        isResendEnabled = resendEnabled.value,
                        isResendAvailable = resendAvailable,
                        verificationErrorMessage = verificationErrorMessage,
                        linkedAccounts = accountsList,
                        otpVerification = verificationViewModel.getText("otp_verification"),
                        enterTheCode = if (isUpdateEmail) verificationViewModel.getText("verify_email_address")
                        else if (submitEnabled.value && !resendEnabled.value) verificationViewModel.getText("verify_your_mobile_number")
                        else verificationViewModel.getText("enter_the_code"),
                        enterOtpDescription = if (isUpdateEmail) verificationViewModel.getText("enter_otp_desc_email")
                        else if (submitEnabled.value && !resendEnabled.value) verificationViewModel.getText("otp_attempts_exhaust")
                        else verificationViewModel.getText("enter_otp_desc"),
                        editPhoneNumber = if (isUpdateEmail) verificationViewModel.getText("btn_update_email")
                        else if (submitEnabled.value && !resendEnabled.value) viewModel.phoneNumberLabel ?: ""
                        else verificationViewModel.getText("btn_edit_phone_number"),
                        multipleAccountLabel = verificationViewModel.getText("multiple_accounts"),
                        multipleAccountDescription = verificationViewModel.getText("multiple_accounts_found"),
                        lastLoginLabel = verificationViewModel.getText("last_login"),
                        confirmText = verificationViewModel.getText("confirm_text"),
                        otpValue = text,
                        country = selectedCountry,
                        isUpdateEmailFlow = isUpdateEmail
                    ),
                    onVerificationAction
                )
            }
        }

        composable(NavigationItem.GeneralInformation.path) {
            AppTheme {
                // The profile screen receives only view-model state and texts, and sends its
                // submissions out through onProfileFormAction.
                GeneralInformationScreen(
                    GeneralInformationUiModel(
                        isNetworkConnected,
                        nameErrorMessageValue,
                        nameErrorVisible == true,
                        emailErrorVisible == true,
                        emailErrorMessageValue,
                        generalInformationViewModel.getText("general_info"),
                        generalInformationViewModel.getText("general_info_desc"),
                        generalInformationViewModel.getText("create_account_name"),
                        generalInformationViewModel.getText("enter_name"),
                        generalInformationViewModel.getText("edit_profile_update_email"),
                        generalInformationViewModel.getText("enter_your_email"),
                        generalInformationViewModel.getText("select_dob"),
                        generalInformationViewModel.getText("select_date"),
                        generalInformationViewModel.getText("finish")
                    ),
                    onProfileFormAction
                )
            }
        }
        composable(NavigationItem.Ivr.path) {
            AppTheme {
                // configs stays null until the IVR config flow emits, and the == true check turns
                // a null loading value into not loading.
                CallForVerificationScreen(
                    CallVerificationUiState(
                        configs.value,
                        isBtnEnable.value,
                        loadingState.value == true,
                        verificationViewModel.getText("ivr_title"),
                        verificationViewModel.getText("ivr_desc"),
                        verificationViewModel.getText("retry_verification"),
                        isNetworkConnected
                    ),
                    onVerificationAction,
                    navController
                )
            }
        }
    }
}

/**
 * Walks the current back stack and treats any entry whose route starts with the given text as a
 * match. This lets a base path match a route that carries argument placeholders, but it also
 * matches any other route that shares the same prefix. Entries without a route, such as the graph
 * root, are skipped. An empty stack returns false.
 */
fun NavHostController.isRouteInBackStack(route: String): Boolean {
    for (entry in currentBackStack.value) {
        val destinationRoute = entry.destination.route ?: continue
        if (destinationRoute.startsWith(route)) {
            return true
        }
    }
    return false
}

fun NavHostController.navigateBack() {
    // The Boolean that popBackStack returns, which is false when nothing could be popped, is
    // dropped.
    popBackStack()
}

fun NavHostController.navigateWithFade(route: String) {
    // Uses the platform fade animations for both forward and back moves. launchSingleTop stops a
    // second copy of the target from being stacked on top of itself, and restoreState brings back
    // any state that was saved for the route when it was popped.
    val options = navOptions {
        anim {
            enter = R.anim.fade_in
            exit = R.anim.fade_out
            popEnter = R.anim.fade_in
            popExit = R.anim.fade_out
        }
        this@navigateWithFade.graph
        launchSingleTop = true
        restoreState = true
    }
    // Navigation failures are ignored
    runCatching {
        // navigate throws IllegalArgumentException for a route the graph does not contain;
        // runCatching swallows it, so the current screen stays in place.
        navigate(route, options)
    }
}

fun NavHostController.navigateWithAnimation(route: String) {
    // Options match navigateWithFade, except that the forward enter and the back exit use
    // animation resource ids written as literal integers.
    val options = navOptions {
        anim {
            enter = 2130772021
            exit = R.anim.fade_out
            popEnter = R.anim.fade_in
            popExit = 2130772022
        }
        this@navigateWithAnimation.graph
        launchSingleTop = true
        restoreState = true
    }
    // Navigation failures are ignored
    runCatching {
        navigate(route, options)
    }
}

fun NavHostController.navigateToEnterPhoneNumber() {
    // Pops everything above an existing phone-entry entry and keeps that entry; launchSingleTop
    // then reuses it instead of pushing a copy. If phone entry is not on the back stack, popUpTo
    // removes nothing and the route is pushed on top. There is no runCatching here, so navigation
    // errors reach the caller.
    navigate(NavigationItem.EnterPhoneNumber.path) {
        popUpTo(NavigationItem.EnterPhoneNumber.path) {
            inclusive = false
        }
        launchSingleTop = true
        restoreState = true
    }
}

/** Pops every screen above the start destination of the graph, which stays on screen. */
fun NavHostController.popToStart() {
    // If the start destination is no longer on the back stack, nothing is popped, and the false
    // result is ignored.
    popBackStack(graph.startDestinationId, false)
}
