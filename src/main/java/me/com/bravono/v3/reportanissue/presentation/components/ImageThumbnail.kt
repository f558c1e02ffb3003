/*
 * Shows a selected bitmap as a shadowed, rounded thumbnail card with a round cancel icon in its
 * top-right corner. Tapping the icon passes the same bitmap back through onCancelClick, so the
 * caller decides what to remove; the composable keeps no state of its own. Sizes, spacing and
 * colors come from the theme token objects and the extended color scheme.
 */
package me.com.bravono.v3.reportanissue.presentation.components

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import coil3.compose.rememberAsyncImagePainter
import me.com.bravono.R
import me.com.synetra.theme.common.ElevationTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme
import me.com.synetra.theme.common.SizeTokens
import me.com.synetra.theme.common.SpacingTokens

@Composable
fun ImageThumbnail(bitmap: Bitmap, onCancelClick:(Bitmap) -> Unit) {
    // Modifier order matters here: padding comes first so the shadow, fill and border all sit
    // inside the start padding, and the shadow is drawn before the background so it shows behind
    // the surface fill.
    Box(
        modifier = Modifier
            .padding(start = SpacingTokens.thumbnailStartPadding)
            .shadow(
                elevation = ElevationTokens.thumbnailElevation,
                shape = RoundedCornerShape(SizeTokens.thumbnailCornerRadius),
                ambientColor = LocalExtendedColorsScheme.current.shadow,
                spotColor = LocalExtendedColorsScheme.current.shadow
            )
            .background(
                LocalExtendedColorsScheme.current.surface,
                shape = RoundedCornerShape(SizeTokens.thumbnailCornerRadius)
            )
            .border(
                width = SizeTokens.borderWidth,
                color = LocalExtendedColorsScheme.current.border,
                shape = RoundedCornerShape(SpacingTokens.contentSpacing)
            ),
    ) {
        // Coil's painter takes the bitmap as its model. Size is applied before padding, so the
        // padding insets the picture inside the fixed thumbnail size, and the clip then rounds its
        // corners.
        Image(
            painter = rememberAsyncImagePainter(
                bitmap
            ),
            modifier = Modifier
                .size(SizeTokens.thumbnailImageSize)
                .padding(SpacingTokens.thumbnailImagePadding)
                .clip(RoundedCornerShape(SizeTokens.thumbnailCornerRadius)),
            contentDescription = "selectedImageForUpload"
        )
        // Declared after the thumbnail, so the Box draws it on top. The clip comes before
        // clickable, which keeps the press ripple circular.
        Image(
            imageVector = ImageVector.vectorResource(R.drawable.ic_cancel_image),
            modifier = Modifier
                .size(SizeTokens.cancelIconSize)
                .align(Alignment.TopEnd)
                .clip(CircleShape)
                .clickable(onClick = {
                    onCancelClick(bitmap)
                }),
            contentDescription = "cancel image"
        )
    }

}
