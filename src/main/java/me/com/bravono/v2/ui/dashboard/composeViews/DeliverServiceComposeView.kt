/*
 * Shows a horizontal row of proxy services, each drawn as an icon above a translated label, and
 * reports the tapped service through onClick. The row reads the current area's dynamic-service
 * flag and passes the list through filterProxyServices before creating one item per service. Each
 * item reads the same flag again to decide whether its icon is drawn as disabled. loadPicture is a
 * separate helper that loads an image URL into a Painter state.
 */
package me.com.bravono.v2.ui.dashboard.composeViews

import android.graphics.drawable.BitmapDrawable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.asDrawable
import coil3.imageLoader
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.com.bravono.R
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.firebase.TranslationManager
import me.com.bravono.models.Area
import me.com.synetra.theme.common.AppColors
import me.com.synetra.theme.common.SpacingTokens

@Composable
fun DeliveryServiceComposeView(
    proxyServicesState: MutableState<List<Area.ProxyService>>,
    translationManager: TranslationManager,
    onClick: (Area.ProxyService) -> Unit,
    paddingBetweenItems: Dp = 7.dp,
    dynamicServiceVariant: String,
) {
    val proxyServices by proxyServicesState

    val isDynamicServiceOn = AreaManager.getInstance().currentArea.isDynamicService

    val filteredProxyServices = filterProxyServices(proxyServices, dynamicServiceVariant, isDynamicServiceOn)

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (filteredProxyServices.isNotEmpty()) {
            // With fewer than 4 services the row is centred and has no horizontal content padding;
            // with 4 or more it uses the screen padding and spreads the items with SpaceBetween.
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(
                    horizontal = if (filteredProxyServices.size < 4) 0.dp else SpacingTokens.screenPadding,
                    vertical = 0.dp
                ),
                horizontalArrangement = if (filteredProxyServices.size < 4) Arrangement.Center else Arrangement.SpaceBetween
            ) {
                // The outer edges get zero padding, so only the gaps between neighbours are
                // padded. With the default spacing and 3 items, the paddings are (0, 7dp), (7dp,
                // 7dp) and (7dp, 0); a single item gets 0 on both sides.
                filteredProxyServices.forEachIndexed { index, proxyServiceModel ->
                    item {
                        DeliveryServiceItem(
                            model = proxyServiceModel,
                            translationManager = translationManager,
                            onClick = onClick,
                            startPadding = if (index == 0) 0.dp else paddingBetweenItems,
                            endPadding = if (index == filteredProxyServices.size - 1) 0.dp else paddingBetweenItems,
                            dynamicServiceVariant = dynamicServiceVariant
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun DeliveryServiceItem(
    model: Area.ProxyService,
    translationManager: TranslationManager,
    onClick: (Area.ProxyService) -> Unit,
    startPadding: Dp = 7.dp,
    endPadding: Dp = 7.dp,
    dynamicServiceVariant: String,
) {
    val isDynamicServiceOn = AreaManager.getInstance().currentArea.isDynamicService
    // An item counts as disabled only when all three hold. The item stays clickable either way,
    // because the click handler is attached regardless of this flag.
    val isDisabled = isDynamicServiceOn && dynamicServiceVariant == "B" && model.dynamicServiceStatus == "disabled"

    Column(
        modifier = Modifier.padding(start = startPadding, end = endPadding).clickable {
            onClick(model)
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        model.icon?.let { iconUrl ->
            ProxyIconView(iconUrl, isDisabled)
        }

        // Labels containing spaces are looked up with the spaces removed
        val formattedLabel = model.name?.let { label ->
            val rawLabel = label.takeIf { it.contains(" ") }?.replace(" ", "") ?: label
            // If translate returns null, the original label is shown with its spaces kept.
            translationManager.translate(rawLabel) ?: label
        }

        // A null name yields an empty text that still keeps its 4dp top padding.
        Text(
            text = formattedLabel ?: "",
            modifier = Modifier.padding(top = 4.dp),
            style = TextStyle(
                color = AppColors.TextColor,
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.zalnevia_medium))
            )
        )
    }
}

@Composable
fun loadPicture(url: String, placeholder: Painter? = null): Painter? {
    // Because the state is keyed on url, a new URL resets it to the placeholder, which may be
    // null, until the new load finishes.
    var painter by remember(url) { mutableStateOf(placeholder) }
    val context = LocalContext.current

    // The effect restarts when url changes, which cancels any load still running for the previous
    // URL.
    LaunchedEffect(url) {
        val loader = context.imageLoader
        val request = ImageRequest.Builder(context)
            .data(url)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            .build()

        // The request runs on the IO dispatcher with memory and disk caching enabled.
        val result = withContext(Dispatchers.IO) { loader.execute(request) }

        // Only a successful result whose drawable is a BitmapDrawable becomes a BitmapPainter.
        // Errors and other drawable types fall back to the placeholder.
        val newPainter = (result as? SuccessResult)?.image?.asDrawable(context.resources)?.let {
            (it as? BitmapDrawable)?.bitmap?.asImageBitmap()?.let { bitmap ->
                BitmapPainter(bitmap)
            }
        } ?: placeholder

        painter = newPainter
    }

    return painter
}

fun filterProxyServices(
    proxyServices: List<Area.ProxyService>,
    dynamicServiceVariant: String,
    isDynamicServiceOn: Boolean
): List<Area.ProxyService> {
    // Filtering applies only when dynamic service is on and the variant is exactly "C". In that
    // case any status other than "enabled", including null, is dropped; otherwise the list is
    // returned unchanged.
    return if (isDynamicServiceOn && dynamicServiceVariant == "C") {
        proxyServices.filter { it.dynamicServiceStatus == "enabled" }
    } else {
        proxyServices
    }
}
