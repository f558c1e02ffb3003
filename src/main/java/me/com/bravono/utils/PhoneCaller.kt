package me.com.bravono.utils

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.services.ContextServices
import me.com.bravono.infrastructure.service.utils.core.CrashReporter

/**
 * Opens the dialer with a number filled in, for callers that hold no context of their own.
 */
object PhoneCaller {

    /**
     * ACTION_DIAL only prefills the dialer, so no call permission is needed. The application
     * context needs NEW_TASK to start it.
     */
    @JvmStatic
    fun dial(phone: String) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            ContextServices.context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            CrashReporter.reportException(e)
        }
    }
}
