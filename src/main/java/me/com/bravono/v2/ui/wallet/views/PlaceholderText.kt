/*
 * A composable lambda object that renders the card-holder field's placeholder. It shows the
 * translated card_holder_placeholder string in the theme's placeholder colour, using bodyMedium.
 */
package me.com.bravono.v2.ui.wallet.views

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import me.com.bravono.v2.ui.wallet.viewmodel.AddCardViewModel
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

internal class PlaceholderText(
    private val viewModel: AddCardViewModel
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Limited to one line with an ellipsis, so a long translation is cut off instead of
        // growing the field. The colour is read from LocalColorScheme during composition.
        ZalneviaText(
            text = viewModel.translate("card_holder_placeholder"),
            color = LocalColorScheme.current.textPlaceholder,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
