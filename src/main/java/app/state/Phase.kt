/*
 * Four singleton phases, sealed so a when over Phase can cover all.
 */
package app.state

sealed class Phase {
    object Start : Phase()
    object Middle : Phase()
    object End : Phase()
    object Stop : Phase()
}
