package tripstatus

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Calls the driver of the ride being followed: opens the dialer with the number filled in, so the
 * user still confirms the call.
 */
class DriverCallHelper(private val context: Context) {

    fun call(phone: String) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
