/*
 * Keeps composable content as fixed lambda values, so callers reuse the same instances rather than
 * build new ones. surfaceLambda draws ManageSubscriptionScreen inside a full-size Surface in the
 * theme's surface color, and itemSpacerLambda adds a fixed-height gap.
 */
package me.com.bravono.v2.ui.sideMenu.subscription.managesubscription

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.com.synetra.theme.common.Dimens

object ManageSubscriptionComposables {

    /**
     * The LazyItemScope receiver lets this be passed directly as a lazy list item's content.
     */
    val itemSpacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(Dimens.itemSpacing))
    }

    val screenLambda: @Composable () -> Unit = {
        ManageSubscriptionScreen()
    }

    val surfaceLambda: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colors.surface,
            content = screenLambda
        )
    }
}
