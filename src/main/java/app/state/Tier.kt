/*
 * Five singleton tiers, sealed so a when over Tier can cover all.
 */
package app.state

sealed class Tier {
    object Low : Tier()
    object Medium : Tier()
    object High : Tier()
    object Urgent : Tier()
    object Critical : Tier()
}
