/*
 * Hosts a looping Lottie view inside Compose as a thin strip sized by animationWidth and
 * standardSpacing. The view is built once in factory. The update block reapplies the animation
 * source, repeat mode and scale type each time it runs.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import android.widget.ImageView
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import me.com.bravono.R
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

@Composable
fun DottedAnimationLottie(modifier:Modifier = Modifier){
        AndroidView(factory = { LottieAnimationView(it).apply {
            // This is set once at creation, so the animation loops without end.
            repeatCount = LottieDrawable.INFINITE
        } },
            modifier = modifier
                .width(DimensionTokens.animationWidth)
                .height(DimensionTokens.standardSpacing),
            update = { view ->
                with(view) {
                    setAnimation(R.raw.dotted_lottie)
                    v()
                    repeatMode = LottieDrawable.RESTART
                    // CENTER_CROP fills the short strip and crops the overflow instead of
                    // letterboxing.
                    scaleType = ImageView.ScaleType.CENTER_CROP
                }
            })
}

@DarkLightPreview
@Composable
private fun PreviewDottedAnimationLottie(){
    AppTheme {
        DottedAnimationLottie()
    }
}
