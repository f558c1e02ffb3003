/*
 * Draws a top bar row with a back button on the left, a title centered in the remaining width, and
 * an empty slot on the right. The title comes from the first option of the given filters,
 * translated through LocalTranslations, and onBack is wired straight to the button.
 */
package me.com.bravono.v3.sybelia.presentation.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import me.com.synetra.providers.LocalTranslations
import me.com.synetra.components.CircleButton
import me.com.synetra.components.ZalneviaText
import sybelia.SybeLiaFilters
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.ComponentIndices

/**
 * sybeLiaFilters may be null; the title lookup then falls through to the default key.
 */
@Composable
fun SearchTopBar(
    modifier: Modifier = Modifier,
    sybeLiaFilters: SybeLiaFilters?,
    onBack: () -> Unit = {},
    onValueChange: (String) -> Unit = {},
    enabled: Boolean = false
) {
    val translations = LocalTranslations.current

    // Title comes from the first option's translation key, falling back to the generic dine-out title
    val headerTitle = sybeLiaFilters?.options
        ?.takeIf { it.isNotEmpty() }
        ?.let { filters ->
            translations.translate(filters.first().translationKey.toString())
        } ?: translations.translate("zalnevia_dine_out")

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Tapping the back arrow only invokes onBack, whose default does nothing.
            CircleButton(icon = ComponentIndices.arrowBack, onClick = onBack)

            // weight(1f) gives the title all the width left by the button and the spacer, and
            // TextAlign.Center centers it within that span.
            ZalneviaText(
                text = headerTitle.toString(),
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge
            )

            // Reserves circleButtonSize on the trailing side to balance the leading button, so the
            // centered title sits at the middle of the whole row.
            Spacer(Modifier.size(ComponentDimensionTokens.circleButtonSize))

        }

    }
}
