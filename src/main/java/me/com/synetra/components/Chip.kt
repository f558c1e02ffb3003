/*
 * Draws a tappable single-line text chip whose fill, text colour and outline all switch on the
 * selected flag, using colours from the extended scheme and sizes from the shared dimension
 * tokens. A tap only calls onClick, so the caller keeps the selection state and passes it back in
 * as selected.
 */
package me.com.synetra.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.shape.RoundedCornerShape
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

@Composable
fun ChipItem(
    text : String,
    selected : Boolean,
    onClick : ()->Unit
){
    val scheme = LocalColorScheme.current
    val bg =  if ( selected )
                    scheme.primary()
                    else scheme.surface()

    val textColor = if ( selected )
                        Color.White
                    else scheme.onSurface()

    val borderColor = if (selected) scheme.primary() else scheme.outline()

    // The same shape is used for both the clip and the border, so the outline follows the clipped
    // corners.
    val shape = RoundedCornerShape(ComponentDimensionTokens.cornerRadius)

    // Modifier order matters here. Clipping first keeps the ripple and the fill inside the rounded
    // corners, and the border is added only when the chip is unselected. Padding comes last, so
    // the fill and the tap area both cover the padded region.
    Box(
        modifier = Modifier
            .clip(shape)
            .then(
                if (selected) Modifier
                else Modifier.border(
                    width = ComponentDimensionTokens.borderWidth(),
                    color = borderColor,
                    shape = shape
                )
            )
            .clickable {
                onClick()
            }
            .background(bg)
            .padding(horizontal = DimensionTokens.horizontalPadding(), vertical = DimensionTokens.verticalPadding()),
        contentAlignment = Alignment.TopStart
    ){
        ZalneviaText(
            text = text,
            maxLines = 1,
            style = MaterialTheme.typography.titleSmall.copy(color = textColor)
        )
    }
}
