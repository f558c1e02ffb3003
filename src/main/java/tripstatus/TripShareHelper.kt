package tripstatus

import android.content.Context
import android.content.Intent

/**
 * Shares the trip being followed as plain text through the system share sheet.
 */
class TripShareHelper(private val context: Context) {

    /** [link] is what the receiver opens to follow the trip; [driverName] is added when known. */
    fun share(link: String, driverName: String?) {
        val text = if (driverName.isNullOrEmpty()) link else "$driverName\n$link"
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text)
        val chooser = Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }
}
