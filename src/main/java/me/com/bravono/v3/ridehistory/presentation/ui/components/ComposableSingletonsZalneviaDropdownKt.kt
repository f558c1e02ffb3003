/*
 * Defines two shared composable lambdas that render ZalneviaDropdown with the same step icon,
 * titles and three fare rows. They differ only in whether the dropdown starts expanded. Each
 * instance is created once with the object and reused by every caller.
 */
package me.com.bravono.v3.ridehistory.presentation.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import me.com.synetra.theme.common.IconTokens
import pairs.PairFactory

object ComposableSingletonsZalneviaDropdownKt {
    /**
     * This variant leaves isExpandingByDefault unset, so the dropdown starts in whatever state the
     * parameter's default gives.
     */
    val dropdownLambda1: @Composable () -> Unit =
        composableLambdaInstance(
            1283718512,
            false,
        ) @Composable {
            ZalneviaDropdown(
                stepIcon = IconTokens.stepIcon(),
                leftTitle = "Cash",
                rightTitle = "22 SAR",
                breakdownRows =
                    listOf(
                        PairFactory.of("Base Fare", "$10.00"),
                        PairFactory.of("Distance", "$3.00"),
                        PairFactory.of("Time", "$2.00"),
                    ),
            )
        } as @Composable () -> Unit

    /**
     * This variant matches the first one, except that isExpandingByDefault is true, so it opens
     * with the breakdown rows already expanded.
     */
    val dropdownLambda2: @Composable () -> Unit =
        composableLambdaInstance(
            1678976951,
            false,
        ) @Composable {
            ZalneviaDropdown(
                stepIcon = IconTokens.stepIcon(),
                leftTitle = "Cash",
                rightTitle = "22 SAR",
                breakdownRows =
                    listOf(
                        PairFactory.of("Base Fare", "$10.00"),
                        PairFactory.of("Distance", "$3.00"),
                        PairFactory.of("Time", "$2.00"),
                    ),
                isExpandingByDefault = true,
            )
        } as @Composable () -> Unit
}
