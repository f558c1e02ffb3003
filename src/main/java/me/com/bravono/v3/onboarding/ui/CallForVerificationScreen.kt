/*
 * Renders the screen shown while the user waits for a verification phone call.
 * CallForVerificationScreen takes everything it displays from CallVerificationUiState and passes
 * user intent upward only through onAction. It also navigates back to phone-number entry itself,
 * on either system back or toolbar back. A LaunchedEffect keyed on config and startPollingState
 * requests polling when either changes and the configured polling count is positive.
 * AwaitingVerificationAnimation supplies the layered icon, looping animation and phone image at
 * the top.
 */
package me.com.bravono.v3.onboarding.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import me.com.bravono.R
import me.com.bravono.v2.inviteAndEarnRevamp.ui.components.Toolbar
import me.com.bravono.v3.extensions.statusBarsPaddingIf
import me.com.bravono.v3.onboarding.VerificationAction
import me.com.bravono.v3.onboarding.navigation.navigateToEnterPhoneNumber
import me.com.synetra.components.ZalneviaText
import me.com.synetra.components.PrimaryButton as primaryButton
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.appTypography
import app.otp.CallVerificationUiState

@Suppress("MagicNumber", "LongMethod")
@Composable
fun AwaitingVerificationAnimation() {
    // Read once per composition and used only to flip the sound-wave icon horizontally; the other
    // two elements are not mirrored.
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    ConstraintLayout(
        modifier = Modifier.wrapContentSize()
    ) {
        // The constraints form a chain: the animation is anchored to the icon and the image to the
        // animation, so moving or resizing the icon shifts both of the others.
        val (iconRef, lottieRef, imageRef) = createRefs()
        Icon(
            modifier = Modifier
                .constrainAs(iconRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
                // Mirror the icon for right-to-left layouts
                .scale(scaleX = if (isRtl) -1f else 1f, scaleY = 1f),
            painter = painterResource(R.drawable.ic_phone_sound_wave),
            contentDescription = "",
            tint = Color.Unspecified
        )
        // The delegated composition is nullable until the raw resource has loaded, and
        // LottieAnimation draws nothing before then.
        val composition by rememberLottieComposition(
            LottieCompositionSpec.RawRes(
                R.raw.letter_animation
            )
        )
        LottieAnimation(
            modifier = Modifier
                .size(ComponentDimensionTokens.animationSize)
                .constrainAs(lottieRef) {
                    top.linkTo(iconRef.top)
                    bottom.linkTo(iconRef.bottom)
                    // Linking top and bottom to the icon centres the animation vertically on it.
                    // The start offset is measured from the icon's start edge, not its end, so the
                    // two can share horizontal space.
                    start.linkTo(iconRef.start, DimensionTokens.iconSpacing)
                },
            composition = composition,
            iterations = LottieConstants.IterateForever
        )
        // Linking all four edges to the animation centres the phone image over it, and declaring
        // it last makes it draw on top.
        Image(
            modifier = Modifier
                .size(ComponentDimensionTokens.imageSize)
                .constrainAs(imageRef) {
                    top.linkTo(lottieRef.top)
                    bottom.linkTo(lottieRef.bottom)
                    end.linkTo(lottieRef.end)
                    start.linkTo(lottieRef.start)
                },
            painter = painterResource(R.drawable.ic_phone),
            contentDescription = null
        )
    }
}

@Suppress("MemberNameEqualsClassName")
@Composable
fun CallForVerificationScreen(
    uiState: CallVerificationUiState,
    onAction: (VerificationAction) -> Unit,
    navHostController: NavHostController
) {
    // System back repeats the toolbar's back behaviour step for step: report IVRBackClick first,
    // then navigate. Change both handlers together so the two paths stay identical.
    BackHandler {
        onAction(VerificationAction.IVRBackClick)
        navHostController.navigateToEnterPhoneNumber()
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The effect restarts whenever either key changes, so flipping startPollingState sends
        // StartIVRPolling again even if config is the same object. For example, a null config
        // gives a count of 0 and nothing is sent, while ivrPollingCount 3 sends StartIVRPolling
        // once for that key pair.
        LaunchedEffect(uiState.config, uiState.startPollingState) {
            val pollingCount = uiState.config?.ivrPollingCount ?: 0
            if (pollingCount > 0) {
                onAction(VerificationAction.StartIVRPolling)
            }
        }
        Toolbar(
            modifier = Modifier
                .statusBarsPaddingIf(uiState.hasNetworkAccess)
                .padding(start = DimensionTokens.edgeSpacing),
            onBackClick = {
                onAction(VerificationAction.IVRBackClick)
                navHostController.navigateToEnterPhoneNumber()
            }
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = DimensionTokens.spacing, end = DimensionTokens.spacing),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            AwaitingVerificationAnimation()
            ZalneviaText(
                text = uiState.ivrTitle,
                modifier = Modifier.padding(top = DimensionTokens.spacing),
                style = appTypography.headlineMedium
            )
            ZalneviaText(
                text = uiState.ivrDescription,
                style = appTypography.bodyMedium
            )
            // The weighted spacer takes whatever height the text leaves unused, which pushes the
            // retry button to the bottom of the screen.
            Spacer(modifier = Modifier.weight(1f))
            // The first positional argument is the button label. Whether the button is enabled
            // comes entirely from state, and a tap only emits RetryIVR without navigating.
            primaryButton(
                uiState.retryVerification,
                onClick = {
                    onAction(VerificationAction.RetryIVR)
                },
                enabled = uiState.buttonEnabled,
                modifier = Modifier
                    .navigationBarsPadding()
                    .padding(bottom = DimensionTokens.edgeSpacing)
                    .fillMaxWidth(),
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewCallForVerificationScreen() {
    // flag is never reassigned here, so startPollingState stays false and the polling effect runs
    // once on first composition.
    var flag by remember { mutableStateOf(false) }
    val navController = rememberNavController()
    AppTheme {
        // Because config is null, the polling count resolves to 0, so this preview never emits
        // StartIVRPolling; its onAction ignores every action anyway.
        val uiState = CallVerificationUiState(
            config = null,
            buttonEnabled = true,
            startPollingState = flag,
            ivrTitle = "Call for Verification",
            ivrDescription = "ypu will recieve a call for verification",
            retryVerification = "Retry Verification"
        )
        CallForVerificationScreen(
            uiState = uiState,
            onAction = {},
            navHostController = navController
        )
    }
}
