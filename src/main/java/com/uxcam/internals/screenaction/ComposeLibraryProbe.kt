/*
 * Reports whether three Compose UI and runtime classes can be found through the class loader that
 * loaded ComposeLogs.
 */
package com.uxcam.internals.screenaction

import viewtree.ComposeLogs

internal object ComposeLibraryProbe : () -> Boolean {
    override fun invoke(): Boolean {
        ComposeLogs.logger
        return runCatching {
            val classLoader = ComposeLogs::class.java.classLoader
            // Passing false loads each class without running its static initialiser, and the first
            // class that cannot be found ends the check.
            Class.forName("androidx.compose.ui.platform.ComposeView", false, classLoader)
            Class.forName("androidx.compose.ui.platform.AndroidComposeView", false, classLoader)
            Class.forName("androidx.compose.runtime.Composer", false, classLoader)
            true
        }.getOrElse { e ->
            if (e !is ClassNotFoundException && e !is NoClassDefFoundError) {
                e.message
            }
            // Any failure, a missing class or something else, yields false.
            false
        }
    }
}
