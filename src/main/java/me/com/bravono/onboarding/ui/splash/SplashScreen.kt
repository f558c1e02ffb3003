package me.com.bravono.onboarding.ui.splash

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import me.com.bravono.R
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

/**
 * Splash screen composable that displays the splash animation.
 *
 * The animation starts immediately and runs for its configured duration.
 * @param onAnimationStarted Optional callback invoked when the animation starts.
 * @param onAnimationComplete Optional callback invoked when the animation finishes.
 */
@Composable
fun SplashScreen(
    onAnimationStarted: () -> Unit = {},
    onAnimationComplete: () -> Unit = {},
) {
    // Load the Lottie composition from the raw resource
    val compositionResult = rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.splash_screen)
    )

    // Animate the Lottie composition progress
    val progress = animateLottieCompositionAsState(
        compositionResult.value
    )

    // Trigger callbacks when animation starts or completes
    LaunchedEffect(progress.value) {
        // Progress reads 0f from the first composition, before the raw resource has loaded, so the
        // start callback runs then. The key stays 0f once loading finishes, so it does not run
        // again.
        if (progress.value == 0f) {
            onAnimationStarted()
        } else if (progress.value == 1f) {
            // Exact equality: the completion callback runs only if a frame reports progress of
            // exactly 1f.
            onAnimationComplete()
        }
    }

    // Render the Lottie animation, filling the available size
    LottieAnimation(
        composition = compositionResult.value,
        progress = { progress.value },
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        contentScale = ContentScale.Crop,
    )
}

@Composable
fun SplashScreenPreview() {
    // AppTheme supplies the colour scheme that the background modifier reads.
    AppTheme {
        SplashScreen()
    }
}
