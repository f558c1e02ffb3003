/*
 * Renders a dashboard strip of proxy service entries, where each entry is either a Tenant or an
 * Area.ProxyService carried in an untyped list. DisplayProxyServices reads a remote-config variant
 * string and sends one to four entries to a fixed-column grid and five or more to a horizontally
 * scrolling row. Both layouts wrap each entry in a click container that throttles taps and sends a
 * type-specific DashboardEvent through onEvent. AddProxyItem then maps the entry's fields to a
 * ProxyItem for ProxyServiceV2View. translatedServiceName and isProxyServiceDisabled are
 * standalone helpers, and the remaining functions build sample models and previews.
 */
package me.com.bravono.v2.ui.dashboard.composeViews

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.Wallpapers
import androidx.compose.ui.unit.dp
import app.dashboard.DashboardState2
import app.dashboard.navigation.DashboardEvent
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.models.Area
import me.com.bravono.tenants.common.data.model.Tenant
import me.com.bravono.utils.LanguageUtils.isArabicLocale
import me.com.raltatia.repos.TranslationManager
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens

/**
 * Picks the layout from the entry count alone. For example, 3 entries fall in 1..4 and become a
 * 3-column grid, 6 entries go to the scrolling row, and 0 entries match neither branch, so the Row
 * gets no children. The caller's modifier applies only to this outer Row, not to the grid or row
 * inside it.
 */
@Composable
fun DisplayProxyServices(
    modifier: Modifier,
    uiState: DashboardState2,
    translationManager: TranslationManager,
    proxyServices: List<Any>,
    onEvent: (DashboardEvent) -> Unit
) {
    // Read on every composition of this function and passed unchanged through either layout to
    // each item.
    val dynamicServiceVariant = RemoteConfigProvider.getString("dynamicServicesVariant")
    // Despite its name, this holds the number of entries, not a position in the list.
    val startIndex = proxyServices.count()
    Row(modifier = modifier) {
        if (startIndex in 1..4)
            ProxyServicesGrid(
                list = proxyServices,
                dynamicServiceVariant = dynamicServiceVariant,
                translationManager = translationManager,
                uiState = uiState,
                onEvent = onEvent
            )
        else if (startIndex > 4)
            ProxyServicesRow(
                list = proxyServices,
                dynamicServiceVariant = dynamicServiceVariant,
                translationManager = translationManager,
                uiState = uiState,
                onEvent = onEvent
            )

    }
}

/**
 * Lays out one to four entries in a single row of equal cells, with descriptions shown only for
 * small counts.
 */
@Composable
private fun ProxyServicesGrid(
    list: List<Any>,
    dynamicServiceVariant: String,
    translationManager: TranslationManager,
    uiState: DashboardState2,
    onEvent: (DashboardEvent) -> Unit
) {
    // A lone entry still gets two columns, so it fills half the width instead of stretching across
    // it. Otherwise there is one column per entry: 2 entries give 2 columns and 4 entries give 4,
    // so every entry sits in the same grid row.
    val columnsCount = if (list.count() == 1) 2 else list.count()
    // Descriptions appear only with one or two entries. With 3 or 4 the cells are narrower and the
    // flag is false.
    val isDescriptionEnabled = list.count() <= 2
    // The grid height equals one cell height because the column count is never below the entry
    // count here, so a second grid row never occurs.
    LazyVerticalGrid(
        columns = GridCells.Fixed(columnsCount),
        modifier = Modifier
            .fillMaxWidth()
            .height(ComponentDimensionTokens.gridItemHeight + ComponentDimensionTokens.gridItemExtraHeight)
            .padding(
                start = DimensionTokens.edgePadding,
                end = DimensionTokens.edgePadding
            ),
        horizontalArrangement = Arrangement.spacedBy(DimensionTokens.gridSpacingHorizontal),
        verticalArrangement = Arrangement.spacedBy(DimensionTokens.itemSpacing),
    ) {
        // The lambda receives the position, named item here, and uses it to index into list.
        items(list.count()) { item ->
            ProxyServiceItemContainer(
                item = list[item],
                dynamicServiceVariant = dynamicServiceVariant,
                translationManager = translationManager,
                uiState = uiState,
                onEvent = onEvent,
                isDescriptionEnabled = isDescriptionEnabled,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(ComponentDimensionTokens.gridItemHeight + ComponentDimensionTokens.gridItemExtraHeight)
            )
        }
    }
}

/**
 * Used for five or more entries. Each cell has a fixed width and fills the row height, and
 * descriptions are always off.
 */
@Composable
private fun ProxyServicesRow(
    list: List<Any>,
    dynamicServiceVariant: String,
    translationManager: TranslationManager,
    uiState: DashboardState2,
    onEvent: (DashboardEvent) -> Unit
) {
    // Uses the same height as the grid, so the strip keeps its height whichever layout the count
    // selects.
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .height(ComponentDimensionTokens.gridItemHeight + ComponentDimensionTokens.gridItemExtraHeight),
        contentPadding = PaddingValues(horizontal = DimensionTokens.itemSpacing),
        horizontalArrangement = Arrangement.spacedBy(DimensionTokens.rowSpacing),
    ) {
        items(list.count()) { item ->
            ProxyServiceItemContainer(
                item = list[item],
                dynamicServiceVariant = dynamicServiceVariant,
                translationManager = translationManager,
                uiState = uiState,
                onEvent = onEvent,
                isDescriptionEnabled = false,
                modifier = Modifier
                    .fillMaxHeight()
                    .width(ComponentDimensionTokens.rowItemWidth + ComponentDimensionTokens.rowItemExtraWidth)
            )
        }
    }
}

/**
 * Turns a raw entry into a tappable cell. The incoming modifier carries the size chosen by the
 * grid or row, and the click handling is added on top of it.
 */
@Composable
private fun ProxyServiceItemContainer(
    item: Any,
    dynamicServiceVariant: String,
    translationManager: TranslationManager,
    uiState: DashboardState2,
    onEvent: (DashboardEvent) -> Unit,
    isDescriptionEnabled: Boolean,
    modifier: Modifier
) {
    // Click without ripple; clicks within 400 ms of the last handled one are ignored
    val customClickable = modifier.composed {
        // Kept in remember inside composed, so each cell tracks its own last accepted tap. The
        // initial 0 means the first tap always passes the check.
        var lastClickTimestamp by remember { mutableStateOf(0L) }
        clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = {
                val currentTimestamp = System.currentTimeMillis()
                if (currentTimestamp - lastClickTimestamp >= 400) {
                    // Only the two known types produce an event. A tap on any other type sends
                    // nothing, but it still refreshes the timestamp below and so still opens a
                    // blocking window.
                    when (item) {
                        is Tenant -> {
                            onEvent(DashboardEvent.TenantServiceClicked(model = item))
                        }
                        is Area.ProxyService -> {
                            onEvent(DashboardEvent.ZalneviaServiceClicked(model = item))
                        }
                    }
                    // Updated only for accepted taps, so ignored taps do not extend the window.
                    // Example: with an accepted tap at 1000 ms, a tap at 1300 is ignored (300 <
                    // 400), and a tap at 1450 is accepted because it is measured from 1000, not
                    // 1300.
                    lastClickTimestamp = currentTimestamp
                }
            }
        )
    }

    // The Column carries both the layout size and the click handling, so the whole cell area
    // responds to taps.
    Column(modifier = customClickable) {
        AddProxyItem(
            item = item,
            dynamicServiceVariant = dynamicServiceVariant,
            translationManager = translationManager,
            uiState = uiState,
            isDescriptionEnabled = isDescriptionEnabled
        )
    }
}

/**
 * Normalises either entry type into nullable title, icon, tag and description fields. Any other
 * type yields all nulls and still renders an empty ProxyServiceV2View.
 */
@Composable
fun AddProxyItem(
    item: Any,
    dynamicServiceVariant: String,
    translationManager: TranslationManager,
    uiState: DashboardState2,
    isDescriptionEnabled: Boolean = false
) {
    val name: String?
    val iconUrl: String?
    val tag: String?
    val description: String?
    when (item) {
        is Tenant -> {
            // In an Arabic locale the Arabic name and icon are used, and in any other locale the
            // English ones. There is no fallback to the other language if the chosen field is
            // null.
            name = if (isArabicLocale()) item.nameAr else item.nameEn
            iconUrl = if (isArabicLocale()) item.iconArUrl else item.iconEnUrl
            tag = item.tag
            description = item.description
        }
        is Area.ProxyService -> {
            // Never null for this type, because translatedServiceName returns an empty string when
            // the service has no name.
            name = translatedServiceName(item, translationManager)
            iconUrl = item.icon
            tag = item.tag
            description = item.description
        }
        else -> {
            name = null
            iconUrl = null
            tag = null
            description = null
        }
    }
    // The view always fills the width at itemHeight, regardless of the cell size the container
    // received.
    ProxyServiceV2View(
        item = ProxyItem(
            title = name,
            description = description,
            icon = iconUrl,
            tagText = tag,
            isDescriptionEnabled = isDescriptionEnabled
        ),
        modifier = Modifier
            .fillMaxWidth()
            .height(ComponentDimensionTokens.itemHeight)
    )
}

/**
 * Returns true only when all three conditions hold: the dynamic flag is set, the variant is
 * exactly "B" (case-sensitive), and the status is exactly "disabled". For example, variant "A"
 * gives false whatever the status, and a null status gives false even with variant "B".
 */
fun isProxyServiceDisabled(
    model: Area.ProxyService,
    dynamicServiceVariant: String,
    isDynamicService: Boolean
): Boolean {
    return isDynamicService && dynamicServiceVariant == "B" && model.dynamicServiceStatus == "disabled"
}

/**
 * Strips every space from the name to form the lookup key, so "Food Service" is translated as
 * "FoodService". A null name returns "" without calling translate. The contains check only skips
 * the replace call; the key would be the same either way.
 */
fun translatedServiceName(model: Area.ProxyService, translationManager: TranslationManager): String {
    return model.name?.let {
        translationManager.translate(
            if (it.contains(" ")) {
                it.replace(" ", "")
            } else {
                it
            }
        )
    } ?: ""
}

// region PREVIEW DATA
private fun createPreviewUiState(area: Area? = null): DashboardState2 =
    DashboardState2(area = area)

/**
 * Builds a sample service through its mutable properties. isEnable is always true, and
 * dynamicServiceStatus is null unless a value is passed.
 */
private fun createServiceModel(
    dynamicService: String = "food",
    name: String = "Food Service",
    iconUrl: String = "https://example.com/icon.png",
    description: String = "Order food",
    tag: String = "Popular",
    dynamicStatus: String? = null
): Area.ProxyService {
    val proxyService = Area.ProxyService()
    proxyService.param = dynamicService
    proxyService.name = name
    proxyService.icon = iconUrl
    proxyService.description = description
    proxyService.tag = tag
    proxyService.dynamicServiceStatus = dynamicStatus
    proxyService.isEnable = true
    return proxyService
}

/**
 * Builds a sample tenant. Note that serviceType is stored as the Tenant's category.
 */
private fun createTenantModel(
    id: Int = 1,
    nameEn: String = "Food Delivery",
    nameAr: String = "توصيل الطعام",
    serviceType: String = "food",
    iconEnUrl: String = "https://example.com/icon_en.png",
    iconArUrl: String = "https://example.com/icon_ar.png",
    isEnabled: Boolean = true,
    tag: String = "New",
    description: String = "Fast delivery"
): Tenant = Tenant(
    id = id,
    nameEn = nameEn,
    nameAr = nameAr,
    category = serviceType,
    iconEnUrl = iconEnUrl,
    iconArUrl = iconArUrl,
    enabled = isEnabled,
    tag = tag,
    description = description
)
// endregion

// region PREVIEW COMPONENTS
@Preview(
    name = "ProxyItem - Proxy Service",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
    device = "id:pixel_5"
)
/**
 * Uses variant "A" and a null status, so isProxyServiceDisabled would return false for this model.
 */
@Composable
private fun PreviewAddProxyItemProxyService() {
    previewWrapper {
        AddProxyItem(
            item = createServiceModel(),
            dynamicServiceVariant = "A",
            translationManager = FakeTranslations,
            uiState = createPreviewUiState(),
            isDescriptionEnabled = false
        )
    }
}

@Preview(
    name = "ProxyItem - Proxy Service with Dynamic Service Disabled",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
    device = "id:pixel_5",
    wallpaper = Wallpapers.GREEN_DOMINATED_EXAMPLE
)
@Composable
private fun PreviewAddProxyItemDisabledProxyService() {
    // Sets the area's dynamic flag and pairs it with variant "B" and status "disabled", the one
    // combination for which isProxyServiceDisabled(model, "B", true) returns true.
    val area = Area()
    area.isDynamicService = true
    previewWrapper {
        AddProxyItem(
            item = createServiceModel(name = "Disabled Service", dynamicStatus = "disabled"),
            dynamicServiceVariant = "B",
            translationManager = FakeTranslations,
            uiState = createPreviewUiState(area),
            isDescriptionEnabled = false
        )
    }

}

@Preview(
    name = "ProxyItem - Tenant",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
    device = "id:pixel_5"
)
@Composable
private fun PreviewAddProxyItemTenant() {
    // isDescriptionEnabled is true, so the tenant's description is handed to the view.
    previewWrapper {
        AddProxyItem(
            item = createTenantModel(),
            dynamicServiceVariant = "A",
            translationManager = FakeTranslations,
            uiState = createPreviewUiState(),
            isDescriptionEnabled = true
        )
    }
}

@Preview(
    name = "ProxyItem - Tenant with Dynamic Service Disabled",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
    device = "id:pixel_5",
    wallpaper = Wallpapers.GREEN_DOMINATED_EXAMPLE
)
@Composable
private fun PreviewAddProxyItemDisabledTenant() {
    previewWrapper {
        AddProxyItem(
            item = createTenantModel(isEnabled = false),
            dynamicServiceVariant = "B",
            translationManager = FakeTranslations,
            uiState = createPreviewUiState(),
            isDescriptionEnabled = false
        )
    }

}

@Preview(
    name = "ProxyItem - Tenant without Description",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
    device = "id:pixel_5"
)
/**
 * An empty description is passed through as "", not converted to null, and the description flag
 * takes its default of false.
 */
@Composable
private fun PreviewAddProxyItemTenantNoDescription() {
    previewWrapper {
        AddProxyItem(
            item = createTenantModel(description = ""),
            dynamicServiceVariant = "A",
            translationManager = FakeTranslations,
            uiState = createPreviewUiState()
        )
    }
}

@Preview(
    name = "ProxyItem - Dine Out",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
    device = "id:pixel_5"
)
@Composable
private fun PreviewAddProxyItemSybeLia() {
    // The sample name "Dine Out" is shown via translatedServiceName, so the lookup key is
    // "DineOut".
    previewWrapper {
        AddProxyItem(
            item = createServiceModel(
                dynamicService = "sybelia",
                name = "Dine Out",
                description = "Order Dine Out"
            ),
            dynamicServiceVariant = "A",
            translationManager = FakeTranslations,
            uiState = createPreviewUiState()
        )
    }
}

@Preview(
    name = "Display Proxy Services Grid",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
    widthDp = 320
)
/**
 * One entry takes the grid branch with two columns, so the single cell fills half the 320 dp
 * width.
 */
@Composable
private fun PreviewDisplayProxyServicesGrid() {
    previewWrapper {
        DisplayProxyServices(
            modifier = Modifier,
            uiState = createPreviewUiState(),
            translationManager = FakeTranslations,
            proxyServices = listOf(createServiceModel()),
            onEvent = {}
        )
    }
}

@Preview(
    name = "Display Proxy Services Row",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
    widthDp = 320
)
/**
 * Five tenants exceed four, so DisplayProxyServices chooses the scrolling row.
 */
@Composable
private fun PreviewDisplayProxyServicesRow() {
    previewWrapper {
        DisplayProxyServices(
            modifier = Modifier,
            uiState = createPreviewUiState(),
            translationManager = FakeTranslations,
            proxyServices = List(5) { createTenantModel(id = it + 1) },
            onEvent = {}
        )
    }
}

@Preview(
    name = "Proxy Services Row",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
    widthDp = 320
)
/**
 * Calls the row directly with two entries, a count that DisplayProxyServices would send to the
 * grid instead.
 */
@Composable
private fun PreviewProxyServicesRow() {
    previewWrapper {
        ProxyServicesRow(
            list = listOf(createTenantModel(id = 1), createTenantModel(id = 2)),
            dynamicServiceVariant = "A",
            translationManager = FakeTranslations,
            uiState = createPreviewUiState(),
            onEvent = {}
        )
    }
}

@Preview(
    name = "Proxy Services Grid - Two Item",
    device = "id:pixel_5",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
/**
 * Two columns with descriptions enabled, mixing a tenant and a service to show both mapping
 * branches side by side.
 */
@Composable
private fun PreviewProxyServicesGridTwo() {
    previewWrapper {

        ProxyServicesGrid(
            list = listOf(
                createTenantModel(),
                createServiceModel(
                    dynamicService = "sybelia",
                    name = "Dine Out",
                    description = "Order Dine Out"
                )
            ),
            dynamicServiceVariant = "A",
            translationManager = FakeTranslations,
            uiState = createPreviewUiState(),
            onEvent = {}
        )
    }
}

@Preview(
    name = "Proxy Services Grid - Single Item",
    device = "id:pixel_5",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
/**
 * A single entry still produces two columns, leaving the second one empty, and descriptions are
 * on.
 */
@Composable
private fun PreviewProxyServicesGridSingle() {
    previewWrapper {
        ProxyServicesGrid(
            list = listOf(createTenantModel()),
            dynamicServiceVariant = "A",
            translationManager = FakeTranslations,
            uiState = createPreviewUiState(),
            onEvent = {}
        )
    }
}

@Preview(
    name = "Proxy Services Grid - Four Items",
    device = "id:pixel_5",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
/**
 * Four columns with descriptions off, the widest grid that DisplayProxyServices can produce.
 */
@Composable
private fun PreviewProxyServicesGridFour() {
    previewWrapper {
        ProxyServicesGrid(
            list = List(4) { createTenantModel(id = it + 1) },
            dynamicServiceVariant = "A",
            translationManager = FakeTranslations,
            uiState = createPreviewUiState(),
            onEvent = {}
        )
    }
}

@Preview(
    name = "Proxy Service Item Container - Tenant",
    device = "id:pixel_5",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
    widthDp = 320
)
/**
 * A fixed 120 dp size stands in for the layout's cell size, and the no-op onEvent means accepted
 * taps have no effect.
 */
@Composable
private fun PreviewProxyServiceItemContainerTenant() {
    previewWrapper {
        ProxyServiceItemContainer(
            item = createTenantModel(),
            dynamicServiceVariant = "A",
            translationManager = FakeTranslations,
            uiState = createPreviewUiState(),
            onEvent = {},
            isDescriptionEnabled = true,
            modifier = Modifier.size(120.dp)
        )
    }
}

@Preview(
    name = "Proxy Service Item Container - Proxy Service",
    device = "id:pixel_5",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
    widthDp = 320
)
/**
 * A service entry with descriptions off, so a tap here would map to a ZalneviaServiceClicked event
 * if onEvent handled it.
 */
@Composable
private fun PreviewProxyServiceItemContainerProxyService() {
    previewWrapper {
        ProxyServiceItemContainer(
            item = createServiceModel(),
            dynamicServiceVariant = "A",
            translationManager = FakeTranslations,
            uiState = createPreviewUiState(),
            onEvent = {},
            isDescriptionEnabled = false,
            modifier = Modifier.size(120.dp)
        )
    }
}
// endregion
