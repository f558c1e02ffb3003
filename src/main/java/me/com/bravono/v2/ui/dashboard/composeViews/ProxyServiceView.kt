/*
 * Draws a proxy service tile: a fixed-size rounded square whose background drawable depends on the
 * disabled flag, with an icon layered on top and a one-line title beneath. ProxyServiceView picks
 * the background painter and an alpha of 0.5 or 1.0 from isDisabled. It then passes the icon URL,
 * alpha, fallback flag and translations to PopulateProxyDetails, which shows a loaded remote
 * image, a local menu icon, or nothing. PopulateProxyDetails can also draw its own caption, but
 * ProxyServiceView passes showText = false, so the visible title is the one drawn under the box.
 */
package me.com.bravono.v2.ui.dashboard.composeViews

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import me.com.synetra.theme.common.AppColors
import me.com.bravono.R
import me.com.synetra.components.ZalneviaText as DesignSystemText
import me.com.raltatia.repos.TranslationManager
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.SizeTokens
import me.com.synetra.providers.LocalTranslations

/**
 * The preview passes an empty but non-null iconUrl, so PopulateProxyDetails takes the loadPicture
 * branch, not the fallback icon.
 */
@Composable()
@Preview(
    showBackground = true
)
private fun ProxyIconPreview() {
    ProxyServiceView(
        iconUrl = "",
        isDisabled = true,
        proxyTitle = "",
        useFallbackIcon = false
    )
}


@Composable
fun ProxyServiceView(iconUrl: String?, isDisabled: Boolean,proxyTitle:String,useFallbackIcon:Boolean) {
   val translations = LocalTranslations.current
    // Holds a painter, not a colour: the background drawable for the tile, chosen by isDisabled.
    val iconCornerColor =
        if(isDisabled) painterResource(id = R.drawable.disabled_proxy_icon_corner)
       else painterResource(id = R.drawable.enabled_proxy_icon_corner)
    // Only the icon is faded to half opacity when disabled; the background gets its disabled look
    // from its own drawable instead.
    val iconAlpha = if (isDisabled) 0.5f else 1.0f
    val tileSize = ComponentDimensionTokens.serviceTileSize

    Column(
        modifier = Modifier.wrapContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // A square sized by the service tile token and clipped to the same corner radius as the
        // images inside, so the background and the icon share rounded corners.
        Box(
            Modifier
                .width(tileSize)
                .height(tileSize)
                .clip(RoundedCornerShape(SizeTokens.spacingXLarge)),
            contentAlignment = Alignment.Center,
            ) {

            // Emitted first so the icon column from PopulateProxyDetails stacks on top of it
            // inside the Box; Crop fills the width without leaving bars.
            Image(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(SizeTokens.spacingXLarge)),
                painter = iconCornerColor,
                contentDescription = null,
                contentScale = ContentScale.Crop
            )

            // With showText false the inner column never draws its caption, so only the icon takes
            // part in the weighted layout.
            PopulateProxyDetails(
                iconUrl,
                proxyTitle,
                iconAlpha,
                useFallbackIcon = useFallbackIcon,
                translations, showText = false
            )


        }
        // The title sits below the box on one line, at a fixed 12sp in a bundled font rather than
        // the theme typography.
        DesignSystemText(
            text = proxyTitle,
            textStyle = TextStyle(
                color = AppColors.textSecondary,
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.open_sans_regular)),
            ),
            modifier = Modifier.padding(top = DimensionTokens.spacingXSmall),
            maxLines = 1
        )

    }
}


/**
 * Branch order matters: a non-null iconUrl wins even when useFallbackIcon is true, so the menu
 * icon appears only when the URL is null.
 */
@Composable
private fun PopulateProxyDetails(
    iconUrl: String?,
    proxyTitle: String,
    iconAlpha: Float,
    useFallbackIcon: Boolean,
    translations: TranslationManager,showText:Boolean
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (iconUrl != null) {
            // When loadPicture yields null, the elvis branch emits an empty AppTheme and the slot
            // stays blank. With showText true, weights 7.5 and 3 give the image 7.5 / 10.5, about
            // 71%, of the column height.
            loadPicture(url = iconUrl)?.let { imagePainter ->

                Image(
                    painter = imagePainter,
                    contentDescription = null,
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(if(showText)DimensionTokens.spacingXLarge else DimensionTokens.spacingSmall)
                        .weight(7.5f)
                        .alpha(iconAlpha)
                        .clip(RoundedCornerShape(SizeTokens.spacingXLarge)),
                    contentScale = ContentScale.Fit
                )
            } ?: AppTheme {}
        } else if (useFallbackIcon) {
            // This is the local menu icon with medium padding; its weight of 7 against the
            // caption's 3 gives it 70% of the height when text is shown.
            Image(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(DimensionTokens.spacingMedium)
                    .weight(7f)
                    .alpha(iconAlpha)
                    .clip(RoundedCornerShape(SizeTokens.spacingXLarge)),
                painter = painterResource(id = R.drawable.ic_menu),
                contentDescription = null,
                contentScale = ContentScale.Fit
            )
        } else {
            // With no URL and no fallback, an empty themed block is emitted, so the tile shows
            // only its background.
            AppTheme {}
        }

        // In fallback mode the caption is the translation of view_all instead of proxyTitle, and
        // it shares the column height through weight 3.
        if(showText) DesignSystemText(
            text = if (useFallbackIcon) translations.translate("view_all") else proxyTitle,
            textStyle = MaterialTheme.typography.labelSmall.copy(
                color = LocalColorScheme.current.textPrimary
            ),
            modifier = Modifier
                .padding(bottom = DimensionTokens.spacingXSmall)
                .align(Alignment.CenterHorizontally)
                .weight(3f),
            maxLines = 1
        )

    }

}
