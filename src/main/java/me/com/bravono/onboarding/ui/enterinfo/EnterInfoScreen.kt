/*
 * Renders an onboarding form that asks for a name and an email. It reads its state from
 * EnterInfoViewModel: error and loading events come from a flow, and field error flags and network
 * status come from LiveData. A ConstraintLayout stacks the network bar, header, the two fields and
 * a continue button. Editing a field clears that field's error flag on the view model. Pressing
 * continue hands the trimmed values to updateCustomerAccount.
 */
package me.com.bravono.onboarding.ui.enterinfo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import me.com.bravono.onboarding.utlis.LoadingDefaults
import me.com.bravono.onboarding.utlis.EmptyState
import me.com.bravono.onboarding.utlis.compose.continueButtonForOnboarding
import me.com.bravono.onboarding.utlis.compose.GenericTextField
import me.com.bravono.onboarding.utlis.compose.TopAppBarScreen
import me.com.bravono.presentation.shared.activity.NetworkConnectionView
import me.com.bravono.v2.ui.theme.PassengerAppTheme
import me.com.synetra.theme.common.AppColors

@Composable
fun EnterYourInfoContainer(viewModel: EnterInfoViewModel) {
    // The container adds nothing of its own and passes the same view model straight through.
    EnterYourInfoScreen(viewModel = viewModel)
}

@Composable
fun EnterYourInfoScreen(viewModel: EnterInfoViewModel) {
    // The spinner shows only while uiState equals EmptyState (a request running). The
    // LoadingDefaults.Initial starting value never shows it.
    val uiState by viewModel.errorEvents.collectAsState(LoadingDefaults.Initial)
    // observeAsState without an initial value yields null until the LiveData emits, so the text
    // fields below use ?: false to treat null as no error.
    val isErrorForEmail by viewModel.emailErrorVisible.observeAsState()
    val isErrorForName by viewModel.nameErrorVisible.observeAsState()
    // Defaults to false, so until the first emission the screen counts as offline and the header
    // is pushed below the network bar.
    val isNetworkConnected by viewModel.networkConnectionObserver.observeAsState(false)

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 18.dp)
    ) {
        // The four references are filled in order and tie each child below to its constraints
        // block.
        val (networkBar, header, content, footer) = createRefs()

        // rememberSaveable seeds the field from savedName and savedEmail only on first
        // composition. After that, the typed text survives configuration changes, and later
        // changes to the saved values are not picked up.
        var name by rememberSaveable { mutableStateOf(viewModel.savedName) }
        var email by rememberSaveable { mutableStateOf(viewModel.savedEmail) }

        NetworkConnectionView(
            modifier = Modifier.constrainAs(networkBar) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }, isNetworkConnected
        )

        Box(modifier = Modifier.constrainAs(header) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // While offline the header sits below the network bar.
            top.linkTo(if (!isNetworkConnected) networkBar.bottom else parent.top, margin = 18.dp)
        }) {
            // The back button is hidden, but the callback still forwards event 1 to sendEvent.
            TopAppBarScreen(
                title = viewModel.getLocalizedString("enter_your_info"),
                showBackButton = false,
                onBackClick = { viewModel.sendEvent(1) }
            )
        }
        Box(modifier = Modifier.constrainAs(content) {
            top.linkTo(header.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 17.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The error pair joins the visibility flag from LiveData with the message read
                // from nameErrorFlow.value at composition time. Each keystroke stores the text and
                // resets nameErrorVisible, so an error hides as soon as the user edits.
                GenericTextField(
                    inputText = name,
                    placeHolderText = viewModel.getLocalizedString("enter_name"),
                    error = Pair(isErrorForName ?: false, viewModel.nameErrorFlow.value),
                    keyboardType = KeyboardType.Text,
                    getInputText = {
                        name = it
                        viewModel.nameErrorVisible.value = false
                    },
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(modifier = Modifier.height(10.dp))
                // The email field works like the name field, but its message comes from
                // errorMessageFlow and typing resets emailErrorVisible.
                GenericTextField(
                    inputText = email,
                    placeHolderText = viewModel.getLocalizedString("enter_your_email"),
                    error = Pair(isErrorForEmail ?: false, viewModel.errorMessageFlow.value),
                    keyboardType = KeyboardType.Email,
                    getInputText = {
                        email = it
                        viewModel.emailErrorVisible.value = false
                    },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }

        Box(
            modifier = Modifier
                .constrainAs(footer) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // The 20dp margin adds to the layout's 18dp bottom padding and the navigation
                    // bar inset, which keeps the button clear of the system bar.
                    bottom.linkTo(parent.bottom, margin = 20.dp)
                }
                .navigationBarsPadding()
        ) {
            // Arguments go as email, then name, then an empty string. The button is enabled only
            // when the trimmed name is non-empty, and email is never checked here: a name of "  "
            // trims to "" and gives the disabled colour and no clicks.
            continueButtonForOnboarding(
                onClick = { viewModel.updateCustomerAccount(email.trim(), name.trim(), "") },
                text = viewModel.getLocalizedString("continue_title"),
                color = if (name.trim()
                        .isNotEmpty()
                ) AppColors.buttonEnabled() else AppColors.buttonDisabled(),
                doClickable = name.trim().isNotEmpty(),
                showLoading = uiState == EmptyState
            )
        }

    }
}


@Preview
@Composable
fun EnterYourInfoScreenPreview() {
    PassengerAppTheme {
    }
}
