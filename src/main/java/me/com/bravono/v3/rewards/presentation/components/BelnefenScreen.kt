/*
 * Defines the three Belnefen screens as a closed set, each carrying a fixed route string.
 */
package me.com.bravono.v3.rewards.presentation.components

sealed class BelnefenScreen(val route: String) {

    data object EnterBelnefenNumberScreen : BelnefenScreen("ENTER_BELNEFEN_NUMBER_SCREEN")
    data object EnterBelnefenPointsScreen : BelnefenScreen("ENTER_BELNEFEN_POINTS_SCREEN")
    data object BelnefenSuccessScreen : BelnefenScreen("BELNEFEN_SUCCESS_SCREEN")
}
