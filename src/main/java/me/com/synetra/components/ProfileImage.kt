/*
 * Shows a user's picture as a circle with a drop shadow, a thin surface-colored ring and a
 * surface-colored fill behind the image. Loading is handed to RemoteImage along with the drawable
 * placeholder and crop scaling.
 */
package me.com.synetra.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import me.com.synetra.theme.common.ResourceIds
import me.com.synetra.theme.common.Elevations
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.StrokeWidths

/**
 * Profile picture: a remote image with a circular shadow, clip, border and background.
 * The drawable [placeholder] is shown until [image] is available.
 */
@Composable
fun ProfileImage(
    modifier: Modifier = Modifier,
    image: String,
    placeholder: Int = ResourceIds.profilePlaceholder,
    contentScale: ContentScale = ContentScale.Crop,
) {
    val elevation = Elevations.medium
    val shape = CircleShape
    // The same shadow color is passed as both the ambient and the spot color, so the shadow has a
    // single tint.
    val shadowColor = LocalColorScheme.current.shadow
    // The shadow is applied before the clip so it is drawn outside the circle. The border comes
    // before the background, so the ring is drawn over the surface fill and the picture.
    RemoteImage(
        modifier = modifier
            .shadow(
                elevation,
                shape,
                ambientColor = LocalColorScheme.current.shadow,
                spotColor = shadowColor,
            )
            .clip(CircleShape)
            .border(StrokeWidths.medium, LocalColorScheme.current.surface, CircleShape)
            .background(LocalColorScheme.current.surface),
        image = image,
        placeholder = painterResource(placeholder),
        contentScale = contentScale,
    )
}
