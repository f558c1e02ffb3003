package me.com.bravono.v3.helpcenter.data.repositories

import android.content.Context

/**
 * Remembers which support chat is open and how many unread replies each chat has, so a push for
 * the open chat is not counted and the inbox can mark chats with unread replies.
 */
object ChatPrefs {
    private const val PREFS_NAME = "support_chat_prefs"
    private const val KEY_CURRENT_MONGO_ID = "current_mongo_id"
    private const val KEY_UNREAD_PREFIX = "unread_count_"

    private fun prefs(context: Context) =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun setCurrentChat(context: Context, mongoId: String?) {
        prefs(context).edit().putString(KEY_CURRENT_MONGO_ID, mongoId).apply()
    }

    @JvmStatic
    fun getCurrentMongoId(context: Context): String? =
        prefs(context).getString(KEY_CURRENT_MONGO_ID, null)

    @JvmStatic
    fun clearCurrentChat(context: Context) {
        prefs(context).edit().remove(KEY_CURRENT_MONGO_ID).apply()
    }

    @JvmStatic
    fun getUnreadCount(context: Context, id: String?): Int =
        prefs(context).getInt(KEY_UNREAD_PREFIX + id, 0)

    @JvmStatic
    fun incrementUnreadCount(context: Context, id: String?) {
        prefs(context).edit().putInt(KEY_UNREAD_PREFIX + id, getUnreadCount(context, id) + 1).apply()
    }

    @JvmStatic
    fun clearUnread(context: Context, id: String?) {
        prefs(context).edit().remove(KEY_UNREAD_PREFIX + id).apply()
    }
}
