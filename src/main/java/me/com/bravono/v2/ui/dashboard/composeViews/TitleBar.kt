package me.com.bravono.v2.ui.dashboard.composeViews

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import me.com.bravono.models.LocationSetting
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens

/**
 * Dashboard title bar: side-menu icon at the start, notifications icon at the end. While location
 * is off, its message is shown between them and opens the location sheet when tapped.
 */
@Composable
fun TitleBar(
    modifier: Modifier,
    locationSetting: LocationSetting,
    onMenuClick: () -> Unit,
    onNotificationClick: () -> Unit,
    onLocationClick: () -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = DimensionTokens.horizontalPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(ComponentDimensionTokens.iconSize)
                .clickable { onMenuClick() }
        ) {
            TitleBarSingletons.menuIconLambda()
        }
        Box(modifier = Modifier.weight(1f)) {
            if (!locationSetting.isLocationEnabled) {
                ZalneviaText(
                    text = locationSetting.message,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onLocationClick() },
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }
        Box(
            modifier = Modifier
                .size(ComponentDimensionTokens.iconSize)
                .clickable { onNotificationClick() }
        ) {
            TitleBarSingletons.notificationsIconLambda()
        }
    }
}
