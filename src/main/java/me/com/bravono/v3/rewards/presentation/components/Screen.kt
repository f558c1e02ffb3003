/*
 * Lists the three steps of the flow: number, points, success.
 */
package me.com.bravono.v3.rewards.presentation.components

enum class Screen {
    ENTER_BELNEFEN_NUMBER_SCREEN,
    ENTER_BELNEFEN_POINTS_SCREEN,
    BELNEFEN_SUCCESS_SCREEN,
}
