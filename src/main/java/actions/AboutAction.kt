package actions

/**
 * The two buttons of the about screen: Primary goes back, Secondary goes home.
 */
sealed interface AboutAction {
    data object Primary : AboutAction

    data object Secondary : AboutAction
}
