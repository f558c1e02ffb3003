/*
 * Draws a thumbnail of an image picked for upload, with a circular cancel icon pinned to its
 * top-right corner. The outer Box gives the card its padding, shadow, background and border. The
 * image and the icon are stacked inside it. Tapping the icon passes the same Bitmap back to the
 * caller, so the caller can tell which thumbnail to drop.
 */
package me.com.bravono.v3.reportanissue.presentation.components

import android.graphics.Bitmap

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource

import coil3.compose.rememberAsyncImagePainter

import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.ElevationTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

@Composable
fun ImageThumbnail(
    bitmap: Bitmap,
    onCancelClick: (Bitmap) -> Unit
) {
    // Order matters here: padding comes first, so the shadow, background and border are drawn
    // inside the start spacing. The shadow comes before the background, so it sits under the
    // filled card.
    val modifierForThisComposable1 = Modifier
        .padding(start = DimensionTokens.horizontalSpacing())
        .shadow(
            elevation = ElevationTokens.shadowElevation(),
            spotColor = LocalColorScheme.current.shadowColor(),
            ambientColor = LocalColorScheme.current.shadowColor(),
            shape = RoundedCornerShape(ComponentDimensionTokens.cardCornerRadius())
        )
        .background(
            LocalColorScheme.current.backgroundColor(),
            RoundedCornerShape(ComponentDimensionTokens.cardCornerRadius())
        )
        .border(
            ComponentDimensionTokens.borderWidth(),
            LocalColorScheme.current.borderColor(),
            RoundedCornerShape(DimensionTokens.cornerRadius())
        )
    // TopStart places the image at the top-left by default; the cancel icon overrides this with
    // its own alignment.
    Box(
        modifierForThisComposable1,
        contentAlignment = Alignment.TopStart
    ) {
        // Size is set before padding, so the image is inset by innerSpacing inside a thumbnailSize
        // square. Clip then rounds the inset area.
        val modifierForThisComposable2 = Modifier
            .size(ComponentDimensionTokens.thumbnailSize())
            .padding(DimensionTokens.innerSpacing())
            .clip(RoundedCornerShape(ComponentDimensionTokens.cardCornerRadius()))
        // Coil builds the painter from the Bitmap model and remembers it across recompositions.
        Image(
            painter = rememberAsyncImagePainter(bitmap),
            contentDescription = "selectedImageForUpload",
            modifier = modifierForThisComposable2
        )
        // Clip comes before clickable, so the touch and ripple area is the circle rather than the
        // square icon bounds.
        val modifierForThisComposable3 = Modifier
            .size(ComponentDimensionTokens.iconSize())
            .align(Alignment.TopEnd)
            .clip(CircleShape)
            .clickable(
                onClick = { onCancelClick(bitmap) }
            )
        // The icon comes from the vector drawable with this numeric resource ID.
        Image(
            imageVector = ImageVector.vectorResource(2131231501),
            contentDescription = "cancel image",
            modifier = modifierForThisComposable3
        )
    }
}
