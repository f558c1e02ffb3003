/*
 * Draws a circular 66 by 65 dp icon with a remote image from imageUrl layered over a placeholder
 * drawable. The isDynamicStatusDisable flag picks a grey placeholder and half opacity for the
 * remote image; otherwise it uses the normal placeholder at full opacity. The placeholder is both
 * drawn directly and passed to rememberImageUrlPainter.
 */
package me.com.bravono.v2.ui.dashboard.composeViews

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import me.com.bravono.R

@Composable
fun ProxyIcon(imageUrl: String, isDynamicStatusDisable: Boolean){
    val placeholder: Painter
    val imageAlpha: Float
    // The alpha chosen here applies only to the remote image layer, never to the placeholder.
    if (isDynamicStatusDisable) {
        placeholder = painterResource(id = R.drawable.place_holder_circle_icon_grey)
        imageAlpha = 0.5f
    } else {
        placeholder = painterResource(id = R.drawable.place_holder_circle_icon)
        imageAlpha = 1f
    }
    // Painter for the remote image; null while nothing can be shown yet
    val imagePainter = rememberImageUrlPainter(imageUrl, placeholder)

    Box(
        modifier = Modifier
            .width(66.dp)
            .height(65.dp)
            .clip(CircleShape)
    ) {
        // Drawn first so it stays underneath, and it stays visible while imagePainter is null.
        Image(
            painter = placeholder,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .clip(CircleShape),
            contentScale = ContentScale.Crop,
        )
        if (imagePainter != null) {
            // Uses FillWidth rather than Crop, so a wide image can leave the placeholder visible
            // above and below it.
            Image(
                painter = imagePainter,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(imageAlpha)
                    .clip(CircleShape),
                contentScale = ContentScale.FillWidth,
            )
        }
    }
}

@Composable
private fun ProxyIconPreview(){
    ProxyIcon(imageUrl = "", isDynamicStatusDisable = true)
}
