/*
 * Shows a two-part notice card with a sign icon and reports the card's rendered height upward in
 * dp, so a parent can reserve space for it. The first string is styled as a heading in primary
 * text colour. The second follows in secondary colour within the same wrapping text block. A null
 * pair composes nothing.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import me.com.bravono.R
import me.com.synetra.components.ZalneviaAnnotatedText
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

@Composable
fun CardHoldMessage(modifier: Modifier = Modifier,pair: Pair<String,String>?=null, onHeightChanged: (Dp) -> Unit = {}){
    // A null pair leaves the composable empty, and onHeightChanged is not called in that case.
    if (pair != null) {
    pair.let {
            val density = LocalDensity.current
            Row(
                modifier = modifier
                    .padding(top = DimensionTokens.standardSpacing)
                    .background(
                        color = LocalColorScheme.current.messageBackground,
                        shape = RoundedCornerShape(DimensionTokens.standardSpacing)
                    )
                    .padding(all = DimensionTokens.contentPadding)
                    .onGloballyPositioned { coordinates ->
                        val heightPx = coordinates.size.height
                        val heightDp = with(density) { heightPx.toDp() }
                        // The reported value is the measured height at this point in the modifier
                        // chain, converted with the current density, plus heightOffset and
                        // iconSpacing. For example, 120 px at density 2.0 becomes 60.dp before
                        // those two tokens are added.
                        onHeightChanged(heightDp + DimensionTokens.heightOffset + DimensionTokens.iconSpacing)
                    },
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_sign),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top= DimensionTokens.iconTopPadding, end = DimensionTokens.standardSpacing)
                )
                // weight(1f) gives the text the width left over after the icon, so long messages
                // wrap inside the card instead of pushing past the row.
                ZalneviaAnnotatedText(
                    text = AnnotatedString.Builder().apply {
                        withStyle(SpanStyle(color = LocalColorScheme.current.primaryText)) {
                            append(it.first)
                        }
                        // A single space separates the two styled runs. For example, Pair("Payment
                        // Hold", "Blah Blah") renders as one paragraph reading Payment Hold Blah
                        // Blah, with only the first part in primary colour.
                        append(" ")
                        withStyle(SpanStyle(color = LocalColorScheme.current.secondaryText)) {
                            append(it.second)
                        }
                    }.toAnnotatedString(),
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = Modifier.weight(1f)


                )
            }
    }
}
}
@DarkLightPreview
@Composable
private fun PreviewCardHoldMessage(){
    AppTheme {
        CardHoldMessage(pair = Pair("Payment Hold", "Blah Blah"), onHeightChanged = {})
    }
}
