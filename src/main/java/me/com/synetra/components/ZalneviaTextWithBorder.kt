package me.com.synetra.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import me.com.synetra.theme.common.CornerRadii
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.StrokeWidths

/**
 * A note in a rounded outlined box: the optional [drawableRes] icon at the start, then [text].
 */
@Composable
fun ZalneviaTextWithBorder(
    text: String,
    modifier: Modifier = Modifier,
    @DrawableRes drawableRes: Int? = null,
) {
    val shape = RoundedCornerShape(CornerRadii.medium)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .border(StrokeWidths.thin, LocalColorScheme.current.outline, shape)
            .padding(horizontal = DimensionTokens.medium, vertical = DimensionTokens.small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        drawableRes?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(DimensionTokens.small))
        }
        ZalneviaText(
            text = text,
            style = MaterialTheme.typography.bodySmall.copy(color = LocalColorScheme.current.textPrimary)
        )
    }
}
