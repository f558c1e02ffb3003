package me.com.bravono.v3.sybelia.presentation.ui.components

import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import me.com.bravono.v3.sybelia.presentation.viewmodel.SybeLiaViewModel
import me.com.synetra.components.CircleButton
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.common.ColorResources
import me.com.synetra.theme.common.Dimens
import sybelia.SybeLiaFilters

/**
 * Top bar with a navigation button and a centred title. A null filter and an empty options list
 * both fall back to the default title. With a null sybeLiaViewModel, no string is looked up.
 */
@Composable
fun SearchTopBar(
    sybeLiaViewModel: SybeLiaViewModel?,
    recommendationsFilter: SybeLiaFilters?,
    onNavigationIconClick: () -> Unit = {},
    textInput: String? = "",
    inputValue: (String) -> Unit = {},
    isFocusEnabled: Boolean = false,
) {
    // Title comes from the first filter option, falling back to the default dine-out title
    val text = recommendationsFilter?.let { filter ->
        filter.options.takeIf { it.isNotEmpty() }?.let { list ->
            sybeLiaViewModel?.getText(list[0].translationKey.toString())
        } ?: sybeLiaViewModel?.getText("zalnevia_dine_out")
    } ?: sybeLiaViewModel?.getText("zalnevia_dine_out")

    // Padding applies on the sides and top only, so the bar sits flush with the content below it.
    Column(
        modifier = Modifier
            .padding(horizontal = Dimens.screenPadding)
            .padding(top = Dimens.screenPadding)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {

            CircleButton(
                colorFilter = ColorFilter.tint(ColorResources.navigationIconTint),
                onClick = onNavigationIconClick
            )
            // A weight of 1f gives the title whatever width the button leaves. Centring happens
            // within that space, less the end padding.
            ZalneviaText(
                text = text?.toString().orEmpty(),
                modifier = Modifier
                    .weight(1f)
                    .padding(end = Dimens.titleEndPadding),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge,
            )
        }
    }
}
