/*
 * Shows the screen that waits for a phone number to be verified by a call. It draws a looping
 * animation with an icon, a localized title and description, and a retry button. The container
 * reads resend availability, error events, IVR configs and connectivity from the view model as
 * Compose state. When the configs give a nonzero polling count, a nested composable waits a start
 * delay and then checks the call status that many times. The first retry press restarts the IVR
 * timer, requests the call again and composes a second polling run.
 */
package me.com.bravono.onboarding.ui.phoneverification

import android.widget.ImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import ivr.IVRConfigs
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import kotlinx.coroutines.delay
import me.com.bravono.R
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.onboarding.utlis.LoadingDefaults
import me.com.bravono.onboarding.utlis.NetworkState
import me.com.bravono.onboarding.utlis.compose.continueButtonForOnboarding
import me.com.bravono.onboarding.utlis.compose.genericText
import me.com.bravono.onboarding.utlis.compose.TopAppBarScreen
import me.com.bravono.presentation.shared.activity.NetworkConnectionView
import me.com.synetra.theme.common.AppColors
import me.com.bravono.v2.ui.theme.AppTheme

@Composable
fun AwaitingVerificationAnimation() {
    Box(
        modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center
    ) {

        // Lottie is hosted as a classic Android view: the animation loops without end inside a
        // 140dp square, and the Box draws the 30dp icon over its center.
        AndroidView(
            factory = { LottieAnimationView(it) },
            modifier = Modifier.size(140.dp),
            update = { lottieAnimationView ->
                lottieAnimationView.setAnimation(R.raw.awaiting_verification_anim)
                lottieAnimationView.repeatCount = LottieDrawable.INFINITE
                lottieAnimationView.playAnimation()
                lottieAnimationView.scaleType = ImageView.ScaleType.CENTER_CROP
            }
        )

        Image(
            painter = painterResource(R.drawable.ic_await_call),
            contentDescription = null,
            modifier = Modifier.size(30.dp)
        )
    }
}

@Composable
fun AwaitingVerificationContainer(viewModel: PhoneVerificationViewModel) {

    // The button stays disabled until the resend flow emits true.
    val isResendButtonEnable = viewModel.resendAvailableFlow.collectAsState(initial = false)

    // Starts at LoadingDefaults; the button shows loading only while the latest value equals
    // NetworkState.
    val verificationMutableState = viewModel.errorEvents.collectAsState(initial = LoadingDefaults)

    // Becomes true on the first retry press and stays true, which composes the second polling run
    // below. Later presses do not add more runs.
    val startPollingApiAfterRetry = remember {
        androidx.compose.runtime.mutableStateOf(false)
    }
    val ivrConfigsState = viewModel.ivrConfigsFlow.collectAsState(initial = null)
    // This sits directly in composition, not in an effect, so startIvrTimer is called again on
    // every recomposition while the configs hold an interval.
    ivrConfigsState.value?.ivrTimeInterval?.let { viewModel.startIvrTimer(it.toLong()) }

    val isNetworkConnected = viewModel.networkConnectionObserver.observeAsState(initial = false)

    // Waits the start delay, then runs the polling loop once per call site, because
    // LaunchedEffect(Unit) is keyed on a constant. Later changes to the config values do not
    // restart it. The loop is cancelled if its call site leaves composition.
    @Composable
    fun HitApiRepeatedly(
        defaultPollingInterval: Long,
        ivrConfigs: State<IVRConfigs?>,
        viewModel: PhoneVerificationViewModel,
        pollingStartDelay: Int?,
        pollingInterval: Int?,
    ) {
        val hits = remember { mutableStateOf(0) }

        // Poll the verification status repeatedly
        LaunchedEffect(Unit) {
            // Config values are in seconds. A start time of 5 gives 5000 ms; a null start time
            // falls back to defaultPollingInterval, which is 10000 ms from both callers.
            val startDelay = pollingStartDelay?.times(1000L) ?: defaultPollingInterval
            delay(startDelay)

            // The configs are read after the delay, so a later value counts. A null config or a
            // null polling count ends the effect without any checks.
            val configs = ivrConfigs.value ?: return@LaunchedEffect
            val numberOfHits = configs.ivrPollingCount ?: return@LaunchedEffect

            // With a count of 3 and an interval of 2, checks happen at the start delay, then 2 s
            // later, then 4 s later, followed by one last 2 s wait.
            for (i in 0 until numberOfHits) {
                //Call Api
                val phoneNumber = viewModel.phoneNumber
                // When the phone number is null, no check is sent, but the hit still counts and
                // the interval is still waited out. The call is checked for the session's token.
                if (phoneNumber != null) {
                    // A null token skips the check, but that pass still counts toward the total.
                    viewModel.verificationToken?.let { viewModel.checkCallVerified(it) }
                }

                //Incrementing hits
                hits.value += 1
                // The interval is converted from seconds to ms in the same way, with the same
                // 10000 ms fallback.
                val intervalTime = pollingInterval?.times(1000L) ?: defaultPollingInterval
                delay(intervalTime)
            }
        }
    }

    // Polling is composed only when the count is present and not zero. If this turns false while
    // polling runs, the call site leaves composition and its loop is cancelled.
    if (ivrConfigsState.value?.ivrPollingCount != 0 && ivrConfigsState.value?.ivrPollingCount != null) {
        HitApiRepeatedly(
            10000L,
            ivrConfigsState,
            viewModel,
            ivrConfigsState.value?.ivrPollingStartTime,
            ivrConfigsState.value?.ivrPollingTimeInterval
        )
    }


    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(Color.White)
            .padding(bottom = 30.dp),
        contentAlignment = Alignment.Center
    ) {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(start = 0.dp)
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Shows as disconnected until the LiveData emits its first value.
            NetworkConnectionView(isConnected = isNetworkConnected.value)

            Spacer(modifier = Modifier.size(18.dp))

            // Top bar.
            TopAppBarScreen(title = "", onBackClick = {
                viewModel.sendEvent(1)
            })


            // Animation.
            AwaitingVerificationAnimation()

            // Both strings are looked up by key through the view model's localization.
            val titleText = viewModel.localizedString("passenger_waiting_for_verification_title")
            val titleSubText =
                viewModel.localizedString("passenger_waiting_for_verification_description")

            // Header Text.
            genericText(
                text = titleText, modifier = Modifier.padding(
                    start = 39.dp,
                    top = 24.dp,
                    end = 39.dp,
                    bottom = 7.dp
                ), AppTheme.titleTextStyle()
            )

            genericText(
                text = titleSubText, modifier = Modifier.padding(
                    start = 39.dp, end = 39.dp
                ), AppTheme.bodyTextStyle()
            )

            // The weighted spacer takes the remaining height, which pushes the retry button to the
            // bottom of the column.
            Spacer(modifier = Modifier.weight(1f))

            val responseText = viewModel.localizedString("retry_verification")
            val buttonBackgroundColor =
                if (isResendButtonEnable.value) AppColors.buttonEnabled() else AppColors.buttonDisabled()
            val isButtonEnabled = isResendButtonEnable.value
            // Loading is derived from the error stream, not from the resend flag.
            val verificationLoading =
                verificationMutableState.value == NetworkState

            // Button.
            continueButtonForOnboarding(onClick = {
                ivrConfigsState.value?.ivrTimeInterval?.let { viewModel.startIvrTimer(it.toLong()) }
                startPollingApiAfterRetry.value = true
                val phoneNumber = viewModel.phoneNumber
                if (phoneNumber != null) {
                    // The retry is tracked only when a phone number exists to retry with; the
                    // call is requested again for the session's token.
                    AnalyticsTracker.getInstance().trackRetryVerification()
                    // With a null token, the retry is still tracked but no new call is requested.
                    viewModel.verificationToken?.let { viewModel.requestIvr(it) }
                }
            },
                text = responseText,
                color = buttonBackgroundColor,
                doClickable = isButtonEnabled,
                showLoading = verificationLoading
            )
            // This run has its own call site and its own effect, so it runs alongside any run that
            // the first call site started.
            if (startPollingApiAfterRetry.value) {

                if (ivrConfigsState.value?.ivrPollingCount != null && ivrConfigsState.value?.ivrPollingCount != 0) {
                    HitApiRepeatedly(
                        10000L,
                        ivrConfigsState,
                        viewModel,
                        ivrConfigsState.value?.ivrPollingStartTime,
                        ivrConfigsState.value?.ivrPollingTimeInterval
                    )
                }
            }
        }
    }

}
