/*
 * A composable lambda object that draws the drawable whose resource id is held in
 * viewModel.cardIconRes, with start padding from DimensionTokens.
 */
package me.com.bravono.v2.ui.wallet.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import me.com.bravono.v2.ui.wallet.viewmodel.AddCardViewModel
import me.com.synetra.theme.common.DimensionTokens

internal class CardIconContent(
    private val viewModel: AddCardViewModel
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // cardIconRes.value is read during composition, so a change to that state recomposes and
        // swaps the image.
        Image(
            painter = painterResource(viewModel.cardIconRes.value), contentDescription = "",
            modifier = Modifier
                .padding(start = DimensionTokens.iconPadding)
        )
    }
}
