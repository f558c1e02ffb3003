package app.session

import android.content.Context
import android.content.SharedPreferences

/**
 * Reads and writes the recorder's values in the "UXCamPreferences" file.
 */
class PreferenceHelper(context: Context?) {

    private val prefs: SharedPreferences? =
        context?.getSharedPreferences("UXCamPreferences", Context.MODE_PRIVATE)

    fun getInt(key: String): Int = prefs?.getInt(key, 0) ?: 0

    fun putInt(key: String, value: Int) {
        prefs?.edit()?.putInt(key, value)?.apply()
    }

    fun putString(key: String, value: String?) {
        prefs?.edit()?.putString(key, value)?.apply()
    }

    fun putBoolean(key: String, value: Boolean) {
        prefs?.edit()?.putBoolean(key, value)?.apply()
    }

    /** Mobile data used this month by uploads, in bytes. */
    fun setMobileDataUsedSize(size: Long) {
        prefs?.edit()?.putLong("mobile_data_used_size", size)?.apply()
    }

    fun setSessionState(sessionId: String, state: Int) {
        prefs?.edit()?.putInt("session_state_$sessionId", state)?.apply()
    }

    /** Remembers a session to cancel on the server, with its cancel reason code. */
    fun saveCancelledSession(sessionId: String, reason: Int) {
        val ids = HashSet(prefs?.getStringSet(CANCELLED_IDS, emptySet()) ?: emptySet())
        ids.add(sessionId)
        prefs?.edit()
            ?.putStringSet(CANCELLED_IDS, ids)
            ?.putInt(CANCELLED_REASON + sessionId, reason)
            ?.apply()
    }

    fun removeCancelSession(sessionId: String) {
        val ids = HashSet(prefs?.getStringSet(CANCELLED_IDS, emptySet()) ?: emptySet())
        if (ids.remove(sessionId)) {
            prefs?.edit()?.putStringSet(CANCELLED_IDS, ids)?.apply()
        }
    }

    fun removeCancelledReason(sessionId: String) {
        prefs?.edit()?.remove(CANCELLED_REASON + sessionId)?.apply()
    }

    /** Every session still to cancel, mapped to its reason code. */
    fun getCancelSessionIDsWithCancelledReason(): Map<String, Int> {
        val result = LinkedHashMap<String, Int>()
        val ids = prefs?.getStringSet(CANCELLED_IDS, emptySet()) ?: emptySet()
        for (id in ids) {
            result[id] = prefs?.getInt(CANCELLED_REASON + id, 0) ?: 0
        }
        return result
    }

    private companion object {
        const val CANCELLED_IDS = "cancelled_session_ids"
        const val CANCELLED_REASON = "cancelled_reason_"
    }

    fun getString(key: String): String? = prefs?.getString(key, null)

    /** The recorder's cancel state (a CancelStatus name), null when never set. */
    fun getSessionState(): String? = prefs?.getString("cancel_state", null)

    /** Stores the cancel state with why it changed. */
    fun setSessionState(state: String, reason: String) {
        prefs?.edit()?.putString("cancel_state", state)?.putString("cancel_state_reason", reason)?.apply()
    }
}
