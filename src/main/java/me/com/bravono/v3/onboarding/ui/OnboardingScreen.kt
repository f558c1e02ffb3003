/*
 * Builds the onboarding host: a full-size column with a network status banner on top and the
 * navigation graph below it. Connectivity comes from the LiveData of the email-or-phone ViewModel.
 * Each of the three ViewModels is handed to the graph and also turned into a remembered action
 * callback for its screens. The start destination is passed to the graph unchanged from the
 * caller.
 */
package me.com.bravono.v3.onboarding.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import me.com.bravono.onboarding.ui.enteremailorphone.EmailOrPhoneViewModel
import me.com.bravono.onboarding.ui.enterinfo.EnterInfoViewModel
import me.com.bravono.onboarding.ui.phoneverification.PhoneVerificationViewModel
import me.com.bravono.presentation.shared.activity.NetworkConnectionView
import me.com.bravono.v3.onboarding.navigation.OnboardingNavGraphView

/**
 * Host composition for the onboarding flow.
 *
 * Shows the network-connection banner above [OnboardingNavGraphView] and passes it
 * action dispatchers (method references to the feature ViewModels).
 */
@Composable
public fun OnboardingScreen(
    viewModel: EmailOrPhoneViewModel,
    verificationViewModel: PhoneVerificationViewModel,
    navController: NavHostController,
    startFrom: String,
    generalInformationViewModel: EnterInfoViewModel,
) {
    // Until the LiveData emits, the banner shows a connected state because the initial value is
    // true. After that it follows each emitted value.
    val isNetworkAvailable = viewModel.networkConnectionObserver.observeAsState(true)

    // Because the graph below gets weight 1f inside this column, it takes all the height the
    // banner leaves.
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // Network connection
        NetworkConnectionView(
            modifier = Modifier
                .displayCutoutPadding(),
            isConnected = isNetworkAvailable.value,
        )
        // Action dispatchers as method references to the view models.
        val onEmailOrPhoneEvent = remember(viewModel) { viewModel::onAction }
        // Like the line above, remember is keyed on the ViewModel, so the bound method reference
        // is made once per instance. Recomposition then hands the graph the same callback, and a
        // replaced ViewModel yields a fresh one.
        val onPhoneVerificationEvent = remember(verificationViewModel) { verificationViewModel::onAction }
        val onGeneralInfoEvent = remember(generalInformationViewModel) { generalInformationViewModel::onAction }

        // Navigation graph
        OnboardingNavGraphView(
            modifier = Modifier.weight(1f),
            viewModel = viewModel,
            generalInformationViewModel = generalInformationViewModel,
            verificationViewModel = verificationViewModel,
            navController = navController,
            startDestination = startFrom,
            onEnterPhoneAction = onEmailOrPhoneEvent,
            onVerificationAction = onPhoneVerificationEvent,
            onProfileFormAction = onGeneralInfoEvent
        )
    }

}
