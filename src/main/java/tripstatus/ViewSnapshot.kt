package tripstatus

import android.content.Context

/**
 * Built by the app component for the ride view model, which holds it but calls nothing on it.
 */
class ViewSnapshot(private val context: Context)
