/*
 * Four singleton modes, sealed so a when over Mode can cover all.
 */
package app.state

sealed class Mode {
    object Off : Mode()
    object On : Mode()
    object Auto : Mode()
    object Manual : Mode()
}
