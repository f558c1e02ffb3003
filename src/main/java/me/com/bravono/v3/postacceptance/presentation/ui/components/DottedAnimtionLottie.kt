/*
 * Hosts a Lottie view inside Compose to play the dotted animation on a loop in a fixed Dimens.mega
 * by Dimens.medium box.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import android.widget.ImageView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView

import me.com.bravono.R
import me.com.synetra.theme.common.Dimens
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

@Composable
fun DottedAnimationLottie(modifier: Modifier = Modifier) {
    AndroidView(
        factory = { context ->
            LottieAnimationView(context).apply {
                // The factory runs once when the view is created, so the infinite repeat count is
                // set a single time.
                repeatCount = LottieDrawable.INFINITE
            }
        },
        modifier = modifier
            .width(Dimens.mega)
            .height(Dimens.medium),
        update = { view ->
            view.setAnimation(R.raw.dotted_animation)
            view.playAnimation()
            view.repeatMode = LottieDrawable.RESTART
            view.scaleType = ImageView.ScaleType.CENTER_CROP
        }
    )
}

@Preview
@Composable
private fun PreviewDottedAnimationLottie() {
    AppTheme {
        DottedAnimationLottie()
    }
}
