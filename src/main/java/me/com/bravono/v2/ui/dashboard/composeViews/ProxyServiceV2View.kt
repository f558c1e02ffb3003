/*
 * Renders a proxy service card from a ProxyItem. An asynchronously loaded image fills a rounded
 * surface, a one-line title and optional subtitle sit at its bottom, and an optional tag badge
 * overlaps its top edge. ProxyServiceV2View lays out these layers and passes the title,
 * description and isDescriptionEnabled flag to ProxyText. ProxyText joins them into one annotated
 * string, so both parts share a single line and a single ellipsis. No state is held; every part is
 * derived from the item on each composition.
 */
package me.com.bravono.v2.ui.dashboard.composeViews

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.compose.ui.layout.ContentScale
import coil3.compose.rememberAsyncImagePainter
import me.com.bravono.R
import me.com.synetra.components.ZalneviaAnnotatedText
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.RadiusTokens
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

@Composable
fun ProxyServiceV2View(
    modifier: Modifier = Modifier,
    item: ProxyItem,
) {
    // The top padding moves the card down inside this box. The badge is drawn later in the same
    // box and shifted upward, so it overlaps the card's top edge instead of being cut off at the
    // top of the box.
    Box(modifier = modifier.fillMaxWidth().padding(top = DimensionTokens.spacingTop),
        contentAlignment = Alignment.TopStart){
        // The clip comes before the background so the surface colour is painted inside the rounded
        // corners; reversing the two would paint square corners.
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxSize()
                .clip(RoundedCornerShape(RadiusTokens.card))
                .background(LocalColorScheme.current.surface),
        ) {
            // A null icon becomes an empty-string model, so the painter is never given null. The
            // same R.drawable.big is shown while loading and on error. The bottom padding stops
            // the image short of the card's bottom edge.
            Image(
                painter = rememberAsyncImagePainter(
                    model = item.icon ?: "",
                    placeholder = painterResource(id = R.drawable.big),
                    error = painterResource(id = R.drawable.big),
                    contentScale = ContentScale.FillWidth
                ),
                contentDescription = item.title,
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .align(Alignment.Center)
                    .padding(bottom = DimensionTokens.spacingBottom),
                contentScale = ContentScale.FillWidth
            )
            // The column is declared after the image, so the text draws on top of it.
            // Arrangement.Bottom pins the text to the bottom of the full-height column.
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Bottom,
                modifier = Modifier
                    .fillMaxHeight()
                    .align(Alignment.Center)
                    .padding(horizontal = DimensionTokens.spacingStart)
            ) {
                // Only the description is gated by isDescriptionEnabled; the title is always
                // passed.
                ProxyText(
                    text = item.title,
                    subtitle = item.description,
                    showSubtitle = item.isDescriptionEnabled
                )
            }
        }
        // The badge is left out for both null and "" tagText, so an empty tag never leaves an
        // empty coloured pill.
        if (!item.tagText.isNullOrEmpty()) {
            // This full-width box with horizontal padding centres the badge across the card and
            // limits how wide it can grow.
            Box(
                modifier = Modifier.fillMaxWidth().padding(horizontal = DimensionTokens.spacingHorizontal),
                contentAlignment = Alignment.Center
            ) {
                // Tag badge sits above the card's top edge
                Box(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .offset(y = -DimensionTokens.spacingBottom)
                        .clip(RoundedCornerShape(RadiusTokens.badge))
                        .background(MaterialTheme.colorScheme.primary)
                        .padding(
                            start = DimensionTokens.spacingSmall,
                            end = DimensionTokens.spacingSmall,
                            bottom = DimensionTokens.spacingExtraSmall
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The badge is limited to one ellipsized line. Its text uses the inverse
                        // text colour to contrast with the primary background.
                        ZalneviaText(
                            item.tagText,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.labelSmall.copy(
                                color = LocalColorScheme.current.textInverse
                            )
                        )
                    }
                }
            }
        }
    }

}

/**
 * Builds one annotated string: the title in titleSmall styling, then, when allowed, a bullet
 * separator and the subtitle in a smaller secondary style. For example, "Proxy", "Subtitle" and
 * true give "Proxy • Subtitle". If the subtitle is null or empty, or showSubtitle is false, the
 * result is just "Proxy". A null title becomes an empty span.
 */
@Composable
fun ProxyText(
    text: String?,
    subtitle: String?,
    showSubtitle :Boolean = false ) {
    val annotatedString = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = LocalColorScheme.current.textPrimary,
                fontSize = MaterialTheme.typography.titleSmall.fontSize,
                fontWeight = MaterialTheme.typography.titleSmall.fontWeight,
                fontFamily = MaterialTheme.typography.titleSmall.fontFamily,
                letterSpacing = MaterialTheme.typography.titleSmall.letterSpacing
            )
        ) {
            append(text ?: "")
        }
        // Both conditions must hold, so an empty subtitle adds no dangling bullet even when the
        // flag is on.
        if (!subtitle.isNullOrEmpty() && showSubtitle) {
            withStyle(
                style = SpanStyle(
                    color = LocalColorScheme.current.textSecondary,
                    fontSize = 11.sp,
                    fontWeight = MaterialTheme.typography.bodySmall.fontWeight,
                    fontFamily = MaterialTheme.typography.bodySmall.fontFamily,
                    letterSpacing = MaterialTheme.typography.bodySmall.letterSpacing
                )
            ) {
                // The separator is inside the subtitle's style, so the bullet takes the secondary
                // colour and 11 sp size rather than the title's.
                append(" \u2022 ")
                append(subtitle)
            }
        }
    }
    // With maxLines 1 and end ellipsis, a long title can push the whole subtitle out of view.
    ZalneviaAnnotatedText(
        annotatedString,
        modifier = Modifier.padding(
            start = DimensionTokens.spacingSmall,
            end = DimensionTokens.spacingSmall,
            bottom = DimensionTokens.spacingBottom
        ),
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

/**
 * The sample item has a null icon, so the placeholder drawable appears. It also sets every
 * optional part, showing "Proxy • Subtitle" and a "Tag" badge.
 */
@Composable
private fun PreviewProxyServiceV2ViewBasic() {
    AppTheme {
        // Example usage:
        ProxyServiceV2View(
            item = ProxyItem(
                icon = null,
                title = "Proxy",
                description = "Subtitle",
                isDescriptionEnabled = true,
                tagText = "Tag"
            )
        )
    }
}
