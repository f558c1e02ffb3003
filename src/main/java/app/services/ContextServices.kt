package app.services

import android.content.Context

/**
 * Holds the application context for code that has none of its own. AppState initializes it early
 * in start-up; reading context before that throws UninitializedPropertyAccessException.
 */
object ContextServices {
    lateinit var context: Context
        private set

    fun initialize(context: Context) {
        this.context = context.applicationContext ?: context
    }
}
