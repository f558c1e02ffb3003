/*
 * Exposes composables as stored lambdas, so callers can pass the subscription icon and the detail
 * screen around as values that take no arguments.
 */
package me.com.bravono.v2.ui.sideMenu.subscription

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

object SubscriptionDetailComposables {

    val iconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(me.com.bravono.R.drawable.subscription_icon_br),
            contentDescription = stringResource(me.com.bravono.R.string.subscription_icon_description)
        )
    }

    /**
     * Passes null to SubscriptionDetailScreen, so the screen is always shown without that
     * argument.
     */
    val screenLambda: @Composable () -> Unit = {
        SubscriptionDetailScreen(null)
    }
}
