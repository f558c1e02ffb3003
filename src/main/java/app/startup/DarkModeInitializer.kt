/*
 * Turns on AppCompat's support for vector drawables referenced from resources.
 */
package app.startup

import androidx.appcompat.app.AppCompatDelegate

internal class DarkModeInitializer {
    fun enableDarkMode() {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }
}
