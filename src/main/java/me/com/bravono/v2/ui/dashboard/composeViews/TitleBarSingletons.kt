/*
 * Holds two composable lambdas for title-bar icons, created once when the object is first used, so
 * callers share the same instances. Each centers its icon in a full-width Box and sizes it with
 * the shared icon-size token.
 */
package me.com.bravono.v2.ui.dashboard.composeViews

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.Image
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.ColorRoleIndices
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

internal object TitleBarSingletons {
    val menuIconLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // A vector icon tinted from the extended color scheme, read through the composition
            // local wherever the lambda is composed.
            Icon(
                imageVector = Icons.Default.Menu,
                contentDescription = "Menu",
                modifier = Modifier.size(ComponentDimensionTokens.iconSize),
                tint = LocalColorScheme.current.iconTint
            )
        }
    }

    val notificationsIconLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // Drawn as an Image from a drawable resource with no color filter, so the drawable's
            // own colors show and the scheme tint does not apply.
            Image(
                painter = painterResource(ColorRoleIndices.notificationIcon),
                contentDescription = "Notifications",
                modifier = Modifier.size(ComponentDimensionTokens.iconSize)
            )
        }
    }
}
