/*
 * Keeps a persisted offline session counter and raises it by one under the instance lock, so
 * concurrent calls on one manager are not lost.
 */
package app.session

class OfflineSessionManager(val preferenceHelper: PreferenceHelper) {

    @Synchronized
    fun incrementOfflineSessionCount() {
        val newCount = preferenceHelper.getInt("current_offline_session_count") + 1
        preferenceHelper.putInt("current_offline_session_count", newCount)
        LogHelper.tag("OfflineSessionManager")
    }
}
