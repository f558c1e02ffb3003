/*
 * Builds the password entry step of onboarding as a Compose screen driven entirely by an
 * EnterPasswordViewModel. The screen collects the view model's uiState flow and observes its
 * passwordIncorrect and isNetworkConnected LiveData. It keeps the typed password in local saveable
 * state and arranges a network bar, header, body and footer with ConstraintLayout. Typing clears
 * the incorrect-password flag, the continue button hands the password to verifyPassword, and the
 * back and forgot-password actions call navigate with fixed numbers.
 */
package me.com.bravono.onboarding.ui.enterpassword

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import me.com.bravono.onboarding.utlis.Idle
import me.com.bravono.onboarding.utlis.Loading
import me.com.bravono.onboarding.utlis.compose.continueButtonForOnboarding
import me.com.bravono.onboarding.utlis.compose.GenericTextField
import me.com.bravono.onboarding.utlis.compose.TopAppBarScreen
import me.com.bravono.onboarding.utlis.noRippleClickable
import me.com.bravono.presentation.shared.activity.NetworkConnectionView
import me.com.bravono.v2.ui.theme.PassengerAppTheme
import me.com.synetra.theme.common.AppTypography
import me.com.synetra.theme.common.AppColors
import me.com.synetra.theme.common.primaryColor

/**
 * Adds nothing of its own and forwards the same view model to EnterPasswordScreen.
 */
@Composable
fun EnterPasswordContainer(
    viewModel: EnterPasswordViewModel
) {

    EnterPasswordScreen(viewModel = viewModel)
}

@Composable
fun EnterPasswordScreen(viewModel: EnterPasswordViewModel) {

    // Idle is the value used until the flow emits, and the footer only checks whether the state
    // equals Loading.
    val uiState by viewModel.uiState.collectAsState(
        Idle
    )
    // Has no initial value, so it stays null until the LiveData is set, and the text field reads
    // null as false.
    val error by viewModel.passwordIncorrect.observeAsState()
    // Defaults to true, so before the first emission the header is laid out as if the device were
    // connected.
    val isNetworkConnected by
        viewModel.isNetworkConnected.observeAsState(true)

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 18.dp)
    ) {

        // Starts empty, so the continue button is first shown as disabled, and rememberSaveable
        // keeps the typed text across recreation.
        var password by rememberSaveable { mutableStateOf("") }

        val (header, body, footer, networkBar) = createRefs()

        //network
        NetworkConnectionView(
            Modifier
                .constrainAs(networkBar) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                },
            isNetworkConnected
        )

        //header
        Box(
            modifier = Modifier
                .constrainAs(header) {
                    // Anchors the header to the parent's top when connected and otherwise to the
                    // network bar's bottom, with the same 18dp margin in both cases.
                    if (isNetworkConnected) {
                        top.linkTo(parent.top, margin = 18.dp)
                    } else {
                        top.linkTo(networkBar.bottom, margin = 18.dp)
                    }
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
        ) {

            // The back action calls navigate(2).
            TopAppBarScreen(
                viewModel.getString("enter_password"),
                onBackClick = {
                    viewModel.navigate(2)
                }
            )


        }

        //body
        Box(
            modifier = Modifier
                .constrainAs(body) {
                    top.linkTo(header.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
        ) {

            // The field's error pair is the passwordIncorrect flag (null becomes false) plus
            // viewModel.error's message (null becomes ""). Each keystroke updates password and
            // posts false, so any shown error clears once the user edits. postValue delivers the
            // change asynchronously on the main thread.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 17.dp)
            ) {

                //password
                GenericTextField(
                    modifier = Modifier.fillMaxWidth(),
                    inputText = password,
                    placeHolderText = viewModel.getString("login_enter_password_hint"),
                    error = Pair(error ?: false, viewModel.error.value ?: ""),
                    keyboardType = KeyboardType.Password,
                    true,
                    getInputText = {

                        password = it
                        viewModel.passwordIncorrect.postValue(false)

                    }
                )

                Spacer(modifier = Modifier.height(10.dp))

                Text(
                    text = viewModel.getString("forgot_your_password"),
                    modifier = Modifier.noRippleClickable {
                        // The forgot-password link calls navigate(0) through noRippleClickable.
                        viewModel.navigate(0)
                    },
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppTypography.primaryFontFamily(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(color = primaryColor, fontSize = 17.sp),
                )
            }

        }

        //footer
        Box(
            modifier = Modifier
                .constrainAs(footer) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // Pins the footer 20dp above the parent's bottom, and navigationBarsPadding
                    // adds the system bar inset on top of that.
                    bottom.linkTo(parent.bottom, margin = 20.dp)
                }
                .navigationBarsPadding()
        ) {

            // The trimmed-non-empty test picks the button colour and is also passed as the next
            // argument, so "   " gives disabledButtonColor. uiState == Loading is passed last.
            continueButtonForOnboarding(
                {
                    // Sends the password untrimmed, even though only the trimmed value gates the
                    // button.
                    viewModel.verifyPassword(password)
                },
                viewModel.getString("continue_title"), if (password.trim().isNotEmpty()) primaryColor else AppColors.disabledButtonColor,
                password.trim().isNotEmpty(), uiState == Loading
            )


        }


    }

}


@Preview
@Composable
fun ForgotPasswordScreenPreview() {

    PassengerAppTheme {
    }

}
