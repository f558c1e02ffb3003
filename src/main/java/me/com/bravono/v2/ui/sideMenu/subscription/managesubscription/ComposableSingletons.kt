/*
 * Keeps composable lambdas as object properties so the same instances are reused. One is a 30 dp
 * gap for lazy lists, one shows the manage subscription screen, and one puts that screen on a
 * full-width surface.
 */
package me.com.bravono.v2.ui.sideMenu.subscription.managesubscription

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Composable lambdas shared by the manage subscription screen. */
internal object `ComposableSingletons$ManageSubscriptionScreenKt` {
    /**
     * The LazyItemScope receiver limits this to lazy list item content, where it adds a 30 dp
     * vertical gap.
     */
    val spacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(30.dp))
    }

    /**
     * This passes no arguments to ManageSubscriptionScreen. screenInSurface reads this property as
     * its Surface content.
     */
    val screenContent: @Composable () -> Unit = {
        ManageSubscriptionScreen()
    }

    // Subscription screen placed on a full-width surface
    val screenInSurface: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colors.surface,
            content = screenContent
        )
    }
}
