package app.session

import android.content.Context

/** The cancel gateway's stored session state: the recorder's preferences. */
class SessionStateManager(context: Context?) {
    val preferenceHelper = PreferenceHelper(context)
}
