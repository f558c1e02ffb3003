/*
 * Passes the given context to ContextServices.initialize; AppState supplies the Application.
 */
package app.startup

import android.content.Context
import app.services.ContextServices

internal class ContextServicesInitializer(private val context: Context) {
    fun initContextServices() {
        ContextServices.initialize(context)
    }
}
