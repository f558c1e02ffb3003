/*
 * A single process-wide mutable on/off flag, which starts enabled.
 */
package app.map.event

object FeatureToggle {
    var isEnabled: Boolean = true
}
