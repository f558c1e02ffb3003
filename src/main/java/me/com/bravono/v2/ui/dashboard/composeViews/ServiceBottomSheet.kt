/*
 * Shows a bottom sheet with two four-column grids, stacked in a Column: first the services the
 * caller passes in, then the tenants of the current area read from the AreaManager singleton. Each
 * grid gets a fixed height worked out from its item count, so it has a bounded size inside the
 * Column. A tap on any tile first runs the matching caller callback and then hideBottomSheet.
 */
package me.com.bravono.v2.ui.dashboard.composeViews

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import me.com.synetra.providers.LocalTranslations
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.models.Area
import me.com.bravono.tenants.common.data.model.Tenant
import me.com.bravono.v2.common.utils.TextUtils2.capitalize
import me.com.bravono.v2.ui.dashboard.viewmodel.DashboardViewModel
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.common.DimensionTokens
import kotlin.math.ceil

@Composable
fun ServiceBottomSheetComposable(
    deliveryViewModel: DashboardViewModel,
    filteredProxyList: List<Area.ProxyService>,
    dynamicServiceVariant: String,
    handleTenantClick: (Tenant) -> Unit,
    hideBottomSheet: () -> Unit,
    navigationCTA: (Area.ProxyService) -> Unit
) {
    val translations = LocalTranslations.current
    // Area data comes from the AreaManager singleton, not from the parameters or the view model.
    // It is read each time this function recomposes.
    val areaManager = AreaManager.getInstance()
    // This flag is passed as shouldDisplay to isDisabledForVariant for every service tile.
    val isDynamicService = areaManager.currentArea.isDynamicService
    val tenantsList = areaManager.tenants
    val tokens = DimensionTokens
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(tokens.contentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Area Services
        if (filteredProxyList.isNotEmpty()) {
            // Only the header depends on the list being non-empty. The grid below is still
            // composed, and with zero services its height comes out as 0dp.
            ZalneviaText(
                text = translations.getString("for_you").capitalize(),
                modifier = Modifier.padding(top = tokens.titleTopPadding),
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.headlineSmall
            )
        }
        // Grid height: 120dp per row of four
        val rows = ceil(filteredProxyList.size / 4.0).toInt()
        // Five services give ceil(5 / 4.0) = 2 rows, so 240dp. Padding comes after height in the
        // chain, so the top gap is taken out of that height rather than added to it.
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            modifier = Modifier
                .fillMaxWidth()
                .height((rows * 120).dp)
                .padding(top = tokens.gridVerticalSpacing),
            verticalArrangement = Arrangement.spacedBy(tokens.gridVerticalSpacing),
            horizontalArrangement = Arrangement.spacedBy(tokens.gridHorizontalSpacing),
        ) {
            // Each service becomes its own grid item. The index from forEachIndexed is ignored.
            filteredProxyList.forEachIndexed { _, proxyService ->
                item {
                    if (filteredProxyList.isNotEmpty()) {
                        val serviceName = deliveryViewModel.translateServiceName(proxyService)
                        // The disabled state depends on the service, the caller's variant string
                        // and the area flag read above. The view model decides how these combine.
                        val isVariantDisabled = deliveryViewModel.isDisabledForVariant(
                            model = proxyService,
                            dynamicServiceVariant = dynamicServiceVariant,
                            shouldDisplay = isDynamicService
                        )
                        // On tap, navigation is requested with the tapped service before the sheet
                        // is hidden.
                        DeliveryServiceItem(
                            isMore = false,
                            model = proxyService,
                            dynamicStatusDisabled = isVariantDisabled,
                            dynamicProxyServiceName = serviceName,
                            onClick = {
                                navigationCTA(proxyService)
                                hideBottomSheet()
                            },
                        )
                    }
                }
            }
        }
        // Tenants
        if (tenantsList.isNotEmpty()) {
            // The tenant header follows the same rule as the service header. It appears only when
            // tenants exist, while the grid below is always composed.
            ZalneviaText(
                text = translations.getString("other_services").capitalize(),
                modifier = Modifier.padding(top = tokens.sectionTopPadding),
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.headlineSmall
            )
        }
        // Nine tenants give ceil(9 / 4.0) = 3 rows, so 360dp. No tenants give 0dp.
        val tenantsRows = ceil(tenantsList.size / 4.0).toInt()
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            modifier = Modifier
                .fillMaxWidth()
                .height((tenantsRows * 120).dp)
                .padding(top = tokens.gridVerticalSpacing),
            verticalArrangement = Arrangement.spacedBy(tokens.gridVerticalSpacing),
            horizontalArrangement = Arrangement.spacedBy(tokens.gridHorizontalSpacing),
        ) {
            tenantsList.forEachIndexed { _, tenant ->
                item {
                    // On tap, the tenant is handed to the caller and then the sheet is hidden.
                    TenantServiceItem(
                        tenant = tenant,
                        isMore = false,
                        onClick = {
                            handleTenantClick(tenant)
                            hideBottomSheet()
                        }
                    )
                }
            }
        }
    }
}
