package me.com.bravono.v2.ui.account.activities.composeui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import me.com.bravono.R
import me.com.bravono.onboarding.ui.phoneverification.PhoneVerificationViewModel
import me.com.bravono.onboarding.utlis.ParamMap
import me.com.bravono.v3.onboarding.VerificationAction

private const val OTP_LENGTH = 4

/**
 * The code entry of the phone verification. A complete code goes to the view model; back (5),
 * resend (8) and the verification call (1001) go to verifyBtnCallback as event codes.
 */
@Composable
fun PhoneVerificationScreen(
    viewModel: PhoneVerificationViewModel,
    params: ParamMap,
    verifyBtnCallback: (Pair<Int, String>) -> Unit
) {
    val otp by viewModel.otpValueFlow.collectAsState()
    val error by viewModel.apiErrorFlow.collectAsState()
    val resendAvailable by viewModel.resendAvailableFlow.collectAsState()
    val remainingTime by viewModel.remainingTimeFlow.collectAsState(initial = "")
    val inputEnabled by viewModel.inputEnabled.collectAsState()
    val ivrConfigs by viewModel.ivrConfigsFlow.collectAsState()

    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        IconButton(onClick = { verifyBtnCallback(Pair(5, "")) }) {
            Icon(painter = painterResource(R.drawable.ic_back), contentDescription = null)
        }
        Text(text = stringResource(R.string.phone_verification_title), fontSize = 22.sp)
        Spacer(modifier = Modifier.height(8.dp))
        Text(text = stringResource(R.string.txt_enter_Verification_code) + " " + viewModel.phoneNumber.orEmpty())
        Spacer(modifier = Modifier.height(24.dp))
        LeftToRightLayout {
            OtpTextField(
                shouldClearFocus = !inputEnabled,
                clearFocus = Unit,
                otp = List(OTP_LENGTH) { index -> otp.getOrNull(index)?.toString() ?: "" },
                onOtpChange = { digits ->
                    val code = digits.joinToString("")
                    viewModel.setOtpValue(code)
                    if (code.length == OTP_LENGTH) viewModel.onAction(VerificationAction.OnOtpComplete(code))
                },
                otpLength = OTP_LENGTH
            )
        }
        if (error.isNotEmpty()) {
            Spacer(modifier = Modifier.height(8.dp))
            Text(text = error, color = Color.Red)
        }
        Spacer(modifier = Modifier.height(24.dp))
        // While the countdown runs the remaining time shows instead of the resend link.
        if (resendAvailable) {
            Text(
                text = stringResource(R.string.phone_verify_resend),
                modifier = Modifier.clickable { verifyBtnCallback(Pair(8, "")) }
            )
        } else if (remainingTime.isNotEmpty()) {
            Text(text = stringResource(R.string.phone_verify_resend_timer, remainingTime))
        }
        if (ivrConfigs != null) {
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.call_for_verification),
                modifier = Modifier.clickable { verifyBtnCallback(Pair(1001, "")) }
            )
        }
    }
}
