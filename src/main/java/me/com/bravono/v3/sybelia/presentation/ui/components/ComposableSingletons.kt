/*
 * Holds one shared composable lambda that draws SybeLiaBanner without a navigation controller.
 */
package me.com.bravono.v3.sybelia.presentation.ui.components

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$SybeliaBannerKt` {
    val `lambda-1`: @Composable () -> Unit = {
        SybeLiaBanner(rememberNavHostController = null)
    }
}
