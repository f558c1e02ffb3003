/*
 * Supplies three composable lambdas with fixed sample content: a country-code prefix, a one-line
 * phone number, and LinkBelnefenNumberScreen built from a default BelnefenState. The prefix and
 * number take their text colours from whatever extended colour scheme the composition local
 * currently provides, so they change with the surrounding theme.
 */
package me.com.bravono.v3.rewards.presentation.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

@Suppress("unused")
object LinkBelnefenNumberScreenComposables {

    val countryCodeText: @Composable () -> Unit = {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Equal spacers on both sides pad the prefix symmetrically, and the text adds its own
            // start padding on top of the left one.
            Spacer(modifier = Modifier.width(DimensionTokens.horizontalSpacing))
            Text(
                "+966",
                modifier = Modifier.padding(start = DimensionTokens.textStartPadding),
                style = MaterialTheme.typography.bodyLarge.copy(
                    color = LocalColorScheme.current.prefixTextColor
                )
            )
            Spacer(modifier = Modifier.width(DimensionTokens.horizontalSpacing))
        }
    }

    /**
     * A number too wide for its slot is kept to one line and cut with an ellipsis instead of
     * wrapping.
     */
    val numberText: @Composable () -> Unit = {
        Text(
            "53 001 0023",
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge.copy(
                color = LocalColorScheme.current.numberTextColor
            )
        )
    }

    val screenPreview: @Composable () -> Unit = {
        LinkBelnefenNumberScreen(BelnefenState(), {}, true, false)
    }

}
