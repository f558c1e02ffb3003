/*
 * Holds reusable composable lambdas: a spacer sized to the navigation-bar inset for lazy lists,
 * and a sample restaurant item built from placeholder text, default state and an action handler
 * that ignores every action.
 */
package me.com.bravono.v3.sybelia.presentation.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.navigation.compose.rememberNavController
import app.places.RestaurantDTO
import me.com.bravono.v3.sybelia.presentation.ui.components.SybeLiaAction
import me.com.bravono.v3.sybelia.presentation.ui.components.SybeLiaState
import me.com.bravono.v3.sybelia.presentation.ui.components.RestaurantItem

/**
 * Kotlin object properties are set up once, so each access returns the same lambda instance.
 */
internal object SybeliaComposableSingletons {

    /**
     * The spacer has no size but the navigation-bar padding, so it takes exactly that inset as the
     * last lazy item.
     */
    val spacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.navigationBarsPadding()
        )
    }

    /**
     * Every action is dropped, so taps on the sample item change nothing.
     */
    private val noopAction: (SybeLiaAction) -> Unit = {}

    /**
     * LoremIpsum(5) gives five placeholder words, joined by spaces, as the name, and
     * rememberNavController keeps one controller across recompositions.
     */
    val screenLambda: @Composable () -> Unit = {
        val navController = rememberNavController()

        RestaurantItem(
            restaurant = RestaurantDTO(
                name = LoremIpsum(5).values.joinToString(" ")
            ),
            navController = navController,
            state = SybeLiaState.defaultState,
            onAction = noopAction
        )
    }
}
