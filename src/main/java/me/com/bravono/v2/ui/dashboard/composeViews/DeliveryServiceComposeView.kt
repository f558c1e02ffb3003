/*
 * Shows the dashboard's delivery services as a row of tappable tiles, and loads remote tile images
 * as Compose painters. DeliveryServiceComposeView merges proxy services and tenants into one list
 * of DashboardService entries and passes it to DeliveryServiceRow. Each entry goes through
 * DeliveryServiceGridItem, which picks DeliveryServiceItem or TenantServiceItem; both draw a
 * ProxyServiceView and drop repeated taps. DeliveryServiceGrid lays the same entries out as a
 * four-column grid instead, capped at seven tiles plus a "more" tile. loadPicture returns the
 * placeholder at first and swaps in the loaded bitmap once the image loader finishes.
 */
package me.com.bravono.v2.ui.dashboard.composeViews

import android.graphics.drawable.BitmapDrawable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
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
import androidx.compose.ui.unit.dp
import coil3.SingletonImageLoader
import coil3.asDrawable
import coil3.network.NetworkHeaders
import coil3.network.httpHeaders
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.models.Area
import me.com.bravono.tenants.common.data.model.Tenant
import me.com.bravono.tenants.limousine.data.Result2
import me.com.bravono.tenants.limousine.data.toBearerHeader
import me.com.bravono.utils.LanguageUtils
import me.com.synetra.theme.common.DimensionTokens

/**
 * Returns a painter that starts as the placeholder and is replaced when the image arrives, so
 * callers recompose once with null or the placeholder and again with the bitmap.
 */
@Composable
fun loadPicture(
    enableAuth: Boolean = false,
    url: String,
    placeholder: Painter? = null,
): Painter? {
    // Keyed on url, so a new url resets the tile to the placeholder instead of briefly showing the
    // previous image.
    val painterState = remember(url) { mutableStateOf(placeholder) }
    val context = LocalContext.current

    // Keyed on url as well, so changing the url cancels the running load and starts a new one.
    LaunchedEffect(url) {
        val imageLoader = SingletonImageLoader.get(context)
        val cachePolicy = CachePolicy.ENABLED

        val builder = ImageRequest.Builder(context)
            .data(url)
            .memoryCachePolicy(cachePolicy)
            .diskCachePolicy(cachePolicy)

        // With auth on, the stored token is sent as the Authorization header; a missing token is
        // turned into an empty string before toBearerHeader, so a header is still set.
        val headers = if (enableAuth) {
            val token = AppPreferences.getAuthToken()
            NetworkHeaders.Builder()
                .set("Authorization", (token ?: "").toBearerHeader())
                .build()
        } else {
            NetworkHeaders.EMPTY
        }

        val request = builder.httpHeaders(headers).build()

        // The request runs on the IO dispatcher and the effect suspends until the loader returns a
        // success or an error result.
        val result = withContext(Dispatchers.IO) {
            imageLoader.execute(request)
        }

        // Only a bitmap-backed drawable becomes a BitmapPainter; any other drawable type and every
        // failed result fall back to the placeholder.
        val painter = when (result) {
            is SuccessResult -> {
                val drawable = result.image.asDrawable(context.resources)
                if (drawable is BitmapDrawable) {
                    val imageBitmap = drawable.bitmap.asImageBitmap()
                    BitmapPainter(imageBitmap)
                } else {
                    placeholder
                }
            }

            else -> placeholder
        }

        // Writing the state from inside the effect triggers the recomposition in which the caller
        // reads the new painter.
        updatePainterState(painterState, painter)
    }

    return painterState.value
}

private fun updatePainterState(
    holder: MutableState<Painter?>,
    painter: Painter?,
) {
    holder.value = painter
}


/**
 * Combines the proxy services and the tenants into one list and shows it as a horizontal row.
 */
@Composable
fun DeliveryServiceComposeView(
    tenantsUiState: Result2<List<Tenant>>,
    tenants: List<Tenant>,
    filteredProxyList: List<Area.ProxyService>,
    onClick: (Area.ProxyService?) -> Unit,
    getProxyServiceName: (Area.ProxyService) -> String,
    dynamicStatusDisabled: (Area.ProxyService) -> Boolean,
    onTenantClick: (Tenant) -> Unit,
) {



        // A non-empty tenants list wins; otherwise only a Success state supplies data, so loading
        // or error states give no tenant tiles.
        val tenantsList = if (tenants.isNotEmpty())
            tenants
        else
            (tenantsUiState as? Result2.Success)?.data ?: emptyList()

        // Proxy services come first in their filtered order, followed by tenants, and this order
        // is the on-screen order in the row.
        val combinedList: List<DashboardService> =
            filteredProxyList.map { DashboardService.ProxyService(it) } +
                    tenantsList.map { DashboardService.TenantService(it) }

    DeliveryServiceRow(
        dashboardServiceList = combinedList,
        getProxyServiceName = getProxyServiceName,
        dynamicStatusDisabled = dynamicStatusDisabled,
        onTenantClick = onTenantClick,
        onClick = onClick
    )


}

/**
 * Uses a fixed-height grid, so the lazy grid sits in a bounded box instead of measuring itself
 * against its parent.
 */
@Composable
private fun DeliveryServiceGrid(
    dashboardServiceList: List<DashboardService>,
    getProxyServiceName: (Area.ProxyService) -> String,
    dynamicStatusDisabled: (Area.ProxyService) -> Boolean,
    onTenantClick: (Tenant) -> Unit,
    onClick: (Area.ProxyService?) -> Unit,
) {
    val maxItemsPerRow = 4
    // The row count is rounded up and never below two, e.g. 10 services give ceil(2.5) = 3 rows
    // (330 dp), while 3 services give 1, raised to 2 (220 dp).
    val visibleRows = kotlin.math.ceil(dashboardServiceList.size / maxItemsPerRow.toDouble()).toInt().coerceAtLeast(2)
    val gridHeight = (visibleRows * 110).dp

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(DimensionTokens.contentPadding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(maxItemsPerRow),
            modifier = Modifier
                .fillMaxWidth()
                .height(gridHeight),
            verticalArrangement = Arrangement.spacedBy(DimensionTokens.gridVerticalSpacing),
            horizontalArrangement = Arrangement.spacedBy(DimensionTokens.gridHorizontalSpacing)
        ) {
            // At most 7 services, followed by a "more" tile when there are further ones
            dashboardServiceList.take(7).forEach { service ->
                item {
                    DeliveryServiceGridItem(
                        isMore = false,
                        dashboardService = service,
                        getProxyServiceName,
                        dynamicStatusDisabled,
                        onTenantClick = onTenantClick,
                        onClick = onClick
                    )
                }
            }

            // With exactly 7 services no "more" tile appears; with 8 or more, 7 tiles plus the
            // "more" tile fill two rows of four.
            if (dashboardServiceList.size > 7) {
                item {
                    DeliveryServiceGridItem(
                        isMore = true,
                        dashboardService = null,
                        getProxyServiceName,
                        dynamicStatusDisabled,
                        onTenantClick = onTenantClick,
                        onClick = onClick
                    )
                }
            }
        }
    }
}

/**
 * Picks the tile type for one entry; a null entry means the "more" tile.
 */
@Composable
private fun DeliveryServiceGridItem(
    isMore: Boolean,
    dashboardService: DashboardService?,
    getProxyServiceName: (Area.ProxyService) -> String,
    dynamicStatusDisabled: (Area.ProxyService) -> Boolean,
    onTenantClick: (Tenant) -> Unit,
    onClick: (Area.ProxyService?) -> Unit,
) {
    when (dashboardService) {
        is DashboardService.ProxyService -> {
            val item = dashboardService.model
            DeliveryServiceItem(
                isMore = isMore,
                model = item,
                dynamicProxyServiceName = getProxyServiceName(item),
                dynamicStatusDisabled = dynamicStatusDisabled(item),
                onClick = onClick
            )
        }

        is DashboardService.TenantService -> {

            val tenant = dashboardService.tenant


            // The click lambda ignores the tenant passed back by TenantServiceItem and always
            // reports this entry's own tenant, so onTenantClick never gets null here.
            TenantServiceItem(

                tenant = tenant,
                isMore = isMore,
                onClick = {
                    onTenantClick.invoke((dashboardService as DashboardService.TenantService).tenant)

                }
            )
        }

        // The "more" tile has no model, so its tap calls onClick with null and its title is empty.
        null -> DeliveryServiceItem(
            isMore = true,
            model = null,
            dynamicStatusDisabled = false,
            dynamicProxyServiceName = "",
            onClick = onClick
        )
    }
}


/**
 * A proxy-service tile that reports its model on tap, or null for the "more" tile.
 */
@Composable
fun DeliveryServiceItem(
    isMore: Boolean,
    model: Area.ProxyService?,
    dynamicStatusDisabled: Boolean,
    dynamicProxyServiceName: String,
    onClick: (Area.ProxyService?) -> Unit,
) {
    // Kept per tile across recompositions, so each tile has its own debounce; starting at 0 lets
    // the first tap pass.
    var lastClickTime by remember { mutableStateOf(0L) }
    Column(
        modifier = Modifier
            .clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() }
            ) {
                // Ignore repeated taps within 400 ms
                val now = System.currentTimeMillis()
                // Taps at 1000 ms and 1300 ms fire once, because 300 < 400; a further tap at 1400
                // ms fires, because 400 meets the limit.
                if (now - lastClickTime >= 400) {
                    onClick(model)
                    lastClickTime = now
                }
            },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ProxyServiceView(
            iconUrl = model?.icon,
            isDisabled = dynamicStatusDisabled,
            proxyTitle = dynamicProxyServiceName,
            useFallbackIcon = isMore
        )
    }
}

/**
 * A tenant tile that picks its icon and name by locale and debounces taps the same way as
 * DeliveryServiceItem.
 */
@Composable
fun TenantServiceItem(
    tenant: Tenant?,
    isMore: Boolean,
    onClick: (Tenant?) -> Unit,
) {
    // An Arabic locale gives the Arabic icon URL; a null tenant gives a null URL in either locale.
    val icon = if (LanguageUtils.isArabicLocale()) {
        tenant?.iconArUrl
    } else {
        tenant?.iconEnUrl
    }

    // A null tenant or a missing name in the chosen language gives an empty title.
    val name = if (LanguageUtils.isArabicLocale()) {
        tenant?.nameAr
    } else {
        tenant?.nameEn
    } ?: ""

    var lastClickTime by remember { mutableStateOf(0L) }
    Column(
        modifier = Modifier
            .clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() }
            ) {
                // Ignore repeated taps within 400 ms
                val now = System.currentTimeMillis()
                if (now - lastClickTime >= 400) {
                    // A "more" tile sends null, even when a tenant was passed in.
                    onClick(if (isMore) null else tenant)
                    lastClickTime = now
                }
            },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ProxyServiceView(
            iconUrl = icon,
            isDisabled = false,
            proxyTitle = name,
            useFallbackIcon = isMore
        )
    }
}

/**
 * Lays every entry out in a single horizontal lazy row, with no cap on the count and no "more"
 * tile.
 */
@Composable
private fun DeliveryServiceRow(
    dashboardServiceList: List<DashboardService>,
    getProxyServiceName: (Area.ProxyService) -> String,
    dynamicStatusDisabled: (Area.ProxyService) -> Boolean,
    onTenantClick: (Tenant) -> Unit,
    onClick: (Area.ProxyService?) -> Unit,
) {
    val itemSpacing = 7.dp

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(DimensionTokens.contentPadding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val proxyItemCount = dashboardServiceList.count { it is DashboardService.ProxyService }
        // Only proxy entries are counted, so 2 proxies plus 5 tenants still centre the row, while
        // 3 proxies and no tenants align it to the start.
        val isCentered = proxyItemCount < 3

        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = DimensionTokens.rowVerticalPadding,
                    bottom = DimensionTokens.rowVerticalPadding
                ),
            horizontalArrangement = if (isCentered) Arrangement.Center else Arrangement.Start,
            content = {
                dashboardServiceList.forEachIndexed { index, dashboardService ->
                    item {
                        // isMore is always false here, so each tile in the row shows its own
                        // entry.
                        DeliveryServiceGridItem(
                            isMore = false,
                            dashboardService = dashboardService,
                            getProxyServiceName = getProxyServiceName,
                            dynamicStatusDisabled = dynamicStatusDisabled,
                            onTenantClick = onTenantClick,
                            onClick = onClick
                        )
                    }

                    // Spacers of 14 dp go only between tiles, so a list of n entries gets n − 1
                    // spacers and none after the last tile.
                    if (index < dashboardServiceList.size - 1) {
                        item {
                            Spacer(modifier = Modifier.width(itemSpacing * 2))
                        }
                    }
                }
            }
        )
    }
}
