/*
 * Renders the subscription footer: a full-width primary button inside a row padded within the safe
 * drawing area. The button's label depends on the variant and the selected package, and a tap runs
 * PackageFooterButtonClick. Content reads the constructor fields during composition.
 */
package me.com.bravono.v2.ui.sideMenu.subscription

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import me.com.bravono.infrastructure.network.response.config.Packages
import me.com.synetra.components.PrimaryButton as primaryButton
import me.com.raltatia.repos.TranslationManager
import app.promo.VariantData
import me.com.synetra.theme.common.DimensionTokens

private class PackageFooterContent(
    private val getSelectedPackage: Packages?,
    private val variant: VariantData?,
    private val viewModel: SubscriptionViewModel?,
    private val onCtaClick: (() -> Unit)?,
    private val translationManager: TranslationManager,
) {
    @Composable
    fun Content() {
        // safeDrawingPadding is applied first, so the token padding is added inside system bars
        // and cutouts instead of overlapping them.
        Row(
            modifier = Modifier.Companion
                .safeDrawingPadding()
                .padding(
                    start = DimensionTokens.horizontalPadding(),
                    top = DimensionTokens.topPadding(),
                    end = DimensionTokens.horizontalPadding(),
                    bottom = DimensionTokens.bottomPadding(),
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A blank variant CTA counts as missing. In that case, a package with trialDays above
            // zero tries start_free_trial and falls back to become_pro when that translation is
            // missing. Otherwise become_pro is used, and a missing translation gives an empty
            // label. For example, trialDays 7 with no start_free_trial text shows become_pro,
            // while trialDays 0 or null never looks up the trial key.
            primaryButton(
                // The variant's CTA text wins over the translated default when present
                text =
                if (variant?.getCtaValue().isNullOrBlank())
                    (if (getSelectedPackage?.trialDays.let { it != null && it.toInt() > 0 })
                        translationManager.getTranslation("start_free_trial") ?: translationManager.getTranslation("become_pro")
                    else
                        translationManager.getTranslation("become_pro")).orEmpty()
                else
                    variant?.getCtaValue().orEmpty(),
                onClick = PackageFooterButtonClick(viewModel, variant, onCtaClick),
                modifier = Modifier.Companion.fillMaxWidth(),
            )
        }
    }
}
