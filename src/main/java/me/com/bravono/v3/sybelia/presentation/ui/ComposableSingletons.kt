/*
 * Holds one shared composable lambda. It remembers a navigation controller across recompositions
 * and draws a single RestaurantItem with a fixed long name and the default modifier, so its output
 * never depends on outside state.
 */
package me.com.bravono.v3.sybelia.presentation.ui

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import me.com.bravono.v3.sybelia.presentation.ui.components.RestaurantItem
import me.com.bravono.v3.sybelia.presentation.ui.components.RestaurantItemDefaults
import restaurant.RestaurantItemModel

internal object `ComposableSingletons$SybeliaScreenKt` {
    /**
     * Being a property of an object, the lambda is built once and every caller reuses that same
     * instance.
     */
    val `lambda-1`: @Composable () -> Unit = {
        val navController = rememberNavController()
        RestaurantItem(
            restaurantModel = RestaurantItemModel(
              name = "Hellow my name us han shoa oswowho woh howhohow asd ",
            ),
            navHostController = navController,
            modifier = RestaurantItemDefaults.Default.create(),
        )
    }
}
