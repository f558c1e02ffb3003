/*
 * Draws a single pager dot: a small circle painted with the active icon when its page is selected,
 * otherwise the inactive one.
 */
package me.com.synetra.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.res.painterResource

import me.com.synetra.theme.common.AppDimens
import me.com.synetra.theme.common.NavigationIcons

@Composable
fun ZalneviaPagerIndicator(
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
) {
    // With the default false, the inactive icon is used.
    val indicatorIcon = if (isSelected) NavigationIcons.indicatorActive
    else NavigationIcons.indicatorInactive
    // Clipping before painting confines the icon to a round dot of iconSmall size.
    Box(
        modifier = modifier
            .size(AppDimens.iconSmall)
            .clip(CircleShape)
            .paint(painterResource(indicatorIcon))
    )
}
