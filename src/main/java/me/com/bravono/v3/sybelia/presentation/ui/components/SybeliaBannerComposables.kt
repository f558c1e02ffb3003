/*
 * Builds a banner as composable lambdas held in an object, so callers pass them as slots or invoke
 * them inside a composition. The banner is a fixed-height, rounded Box with three layers stacked
 * in order: a cropped background image, a column with a title and subtitle, and a footer label.
 * All text is looked up through LocalTranslations, and colors come from the extended color scheme
 * local, both read when the lambda composes. A second lambda shows SybeLiaBanner for previews.
 */
package me.com.bravono.v3.sybelia.presentation.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import me.com.bravono.R
import me.com.synetra.components.ZalneviaText
import me.com.synetra.providers.LocalTranslations
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.SizeTokens

/**
 * Dine out banner composables
 */
object SybeliaBannerComposables {

    /**
     * Padding comes before width, height and clip, so the horizontal and top insets sit outside
     * the rounded area. The clipped region is exactly bannerHeight tall inside that padding.
     */
    val bannerContent: @Composable () -> Unit =
        {
            val translations = LocalTranslations.current
            Box(
                modifier = Modifier
                    .padding(
                        start =  DimensionTokens.paddingHorizontal,
                        top = DimensionTokens.paddingVertical,
                        end = DimensionTokens.paddingHorizontal
                    )
                    .fillMaxWidth()
                    .height(ComponentDimensionTokens.bannerHeight)
                    .clip(RoundedCornerShape(SizeTokens.cornerRadius)),
                contentAlignment = Alignment.Center
            ) {
                // Drawn first, so it lies beneath the text layers. Crop scales the drawable to
                // cover the whole box and cuts off any overflow, and the rounded clip on the
                // parent then trims the corners.
                Image(
                    painter = painterResource(R.drawable.ic_dineoutbanner),
                    contentDescription = "dine out banner",
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(),
                    contentScale = ContentScale.Crop
                )

                // matchParentSize sizes this column to the Box after the Box is measured, without
                // changing the Box's own size. The text layer therefore covers the banner, and its
                // padding insets the title block from the edges.
                Column(
                    modifier = Modifier.matchParentSize()
                        .padding(
                            start = DimensionTokens.contentPadding,
                            top = DimensionTokens.contentPaddingTop,
                            end = DimensionTokens.contentPadding,
                            bottom = DimensionTokens.contentPaddingBottom
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Both texts use the same top padding, so the gap above the title repeats
                    // between the title and the subtitle.
                    ZalneviaText(
                        text = translations.translate("explore_great_eats_near_you"),
                        modifier = Modifier.padding(top = DimensionTokens.titleTopSpacing),
                        color = LocalColorScheme.current.primaryText,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.titleLarge
                    )
                    ZalneviaText(
                        text = translations.translate("get_a_ride"),
                        modifier = Modifier.padding(top = DimensionTokens.titleTopSpacing),
                        color = LocalColorScheme.current.primaryText,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }

                // This label has no align modifier of its own, so it takes the Box's Center
                // alignment and is drawn last, above the image and the column. The " >" suffix is
                // appended after translation, so it is not part of the translated string.
                ZalneviaText(
                    text = translations.translate("recommended_places") + " >",
                    modifier = Modifier.padding(
                        start = DimensionTokens.contentPadding,
                        top = DimensionTokens.contentPaddingTop,
                        end = DimensionTokens.contentPadding,
                        bottom = DimensionTokens.footerBottomPadding
                    ),
                    color = LocalColorScheme.current.primaryText,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.labelLarge
                )
            }
        }

    /**
     * Has the same lambda type as bannerContent, so either can be passed where a composable slot
     * is expected.
     */
    val bannerPreview: @Composable () -> Unit = {
        SybeLiaBanner()
    }
}
