/*
 * Wraps a single read-only Boolean in its own named type.
 */
package app.dashboard.navigation

class BooleanFlag(val enabled: Boolean)
