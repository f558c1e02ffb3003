/*
 * Draws one selectable option row: a canvas-drawn radio circle, a single-line label and an
 * optional divider below. The caller holds the selection state and passes in selected and onClick.
 * Both the whole row and the circle itself are made selectable with that same pair, so a tap on
 * either reaches onClick. RadioButtonCanvas takes its colors from theme defaults and shows either
 * an empty stroke-colored ring or a border-colored ring with a center dot.
 */
package me.com.synetra.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.style.TextOverflow
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.IconTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

private val cancelReasons = listOf(
    "I do not need driver anymore",
    "Driver took too long to arrived",
    "I was just trying the application"
)

@Composable
fun ZalneviaRadioButton(
    selected : Boolean,
    onClick : () -> Unit,
    modifier: Modifier = Modifier,
    radioButtonText: String,
    showDivider: Boolean = true
) {

    val colors = LocalColorScheme.current


    // Because selectable comes after background, the full-width column is the tap target, divider
    // included, and it reports its selected state to accessibility.
    Column (modifier = modifier
        .fillMaxWidth()
        .background(color = colors.backgroundColor)
        .selectable(
            selected = selected,
            onClick = onClick
        )
    ){
        Row(
            modifier = Modifier.padding(vertical = DimensionTokens.m),
            verticalAlignment = Alignment.CenterVertically
        ) {
            RadioButtonCanvas(selected=selected,onClick=onClick)

            // weight(1f) gives the label whatever width is left after the circle, and with
            // maxLines 1 a long label ends in an ellipsis instead of wrapping.
            ZalneviaText(
                text = radioButtonText,
                modifier = Modifier.padding(
                    start = DimensionTokens.m,
                    end = DimensionTokens.endSpacing,
                ).weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleSmall.copy(color = colors.textPrimary)
            )

        }

        //Dividor
        if(showDivider) {
            // The divider uses its own start inset, not the row's edge, and it is drawn only when
            // showDivider is true, which is the default.
            HorizontalDivider(
                modifier = Modifier
                    .padding(start = DimensionTokens.dividerStartSpacing, end = DimensionTokens.endSpacing)
                    .fillMaxWidth(),
                thickness = DimensionTokens.sthickness,
                color = colors.divider
            )
        }
    }
}



@Composable
fun RadioButtonCanvas(
    modifier: Modifier = Modifier,
    selected: Boolean,
    onClick: () -> Unit,
    bgColor: Color =  LocalColorScheme.current.navigation,
    borderColor: Color = MaterialTheme.colorScheme.primary,
    dotColor: Color = LocalColorScheme.current.btnOff,
    strokeColor: Color = LocalColorScheme.current.btnOffStroke

){
    val iconSize = IconTokens.iconSize
    val iconStroke = IconTokens.iconStroke
    // The canvas is fixed to the icon size token, so size.width below is that token in pixels.
    val selectableModifier = modifier
        .size(iconSize)
        .selectable(
            selected = selected,
            onClick = onClick
        )

    Canvas(
        modifier = selectableModifier
    ) {

        val radius = size.width / 2

        // A stroke is centered on its path, so the ring's radius is reduced by half the stroke
        // width to keep it inside the canvas. For example, a 20px canvas with a 2px stroke gives a
        // radius of 9, and the ring spans 8 to 10.
        val radialStroke = iconStroke.toPx()/2

        val innerColor = if (selected) borderColor else strokeColor

        // Outer ring, drawn inside the canvas bounds
        drawCircle(
            color = innerColor,
            radius = radius - radialStroke,
            style = Stroke(
                width = iconStroke.toPx()
            )
        )

        if ( selected ) {
            // The filled dot is half the outer radius, 5px on a 20px canvas.
            drawCircle(
                color = innerColor,
                radius = radius / 2
            )
        }

    }
}
