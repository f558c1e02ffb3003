/*
 * Draws a 68 dp rounded square with a shimmer at the back. Once loadPicture returns a painter, it
 * draws a placeholder circle and lays the loaded picture over it. The disabled flag makes the
 * placeholder grey and halves the picture's opacity.
 */
package me.com.bravono.v2.ui.dashboard.composeViews

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import me.com.bravono.R
import me.com.synetra.theme.common.ColorTokens
import me.com.synetra.theme.common.SizeTokens
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as PassengerTheme

@Composable
fun ProxyIconViewPreview() {
    ProxyIconView("", true)
}

@Composable
fun ProxyIconView(imageUrl: String, isDynamicStatusDisable: Boolean) {
    // One flag drives both this placeholder choice and the alpha below, so a disabled icon is grey
    // and 50% transparent at the same time.
    val placeHolder: Painter = if (isDynamicStatusDisable) {
        painterResource(R.drawable.place_holder_circle_icon_grey)
    } else {
        painterResource(R.drawable.place_holder_circle_icon)
    }
    val alpha = if (isDynamicStatusDisable) {
        0.5f
    } else {
        1f
    }
    // Box stacks its children in order: shimmer, then placeholder, then picture. The outer clip
    // uses 16 dp corners, while the images clip to SizeTokens.cornerRadius.
    Box(modifier = Modifier
        .width(68.dp)
        .height(68.dp)
        .clip(RoundedCornerShape(16.dp))
        , contentAlignment = Alignment.TopStart) {
        // The shimmer is sized by SizeTokens.iconSize rather than by the 68 dp box. It stays drawn
        // underneath after the picture loads.
        PassengerTheme(ProxyIconViewComposables.shimmer)
        // A null painter leaves only the shimmer visible.
        val painter = loadPicture(url = imageUrl)
        // Placeholder and icon are only drawn once the picture is available
        painter?.let {
            Image(
                painter = placeHolder,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(SizeTokens.cornerRadius))
                    , contentScale = ContentScale.FillBounds,
            )

            // The alpha applies only to this picture, so at 0.5 the placeholder shows through it.
            // A scaleX of 1 leaves the image unscaled.
            Image(
                painter = it,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(alpha)
                    .clip(
                        RoundedCornerShape(SizeTokens.cornerRadius)
                    )
                    .graphicsLayer { scaleX = 1f }
                    , contentScale = ContentScale.FillBounds,
            )
        }
    }
}
