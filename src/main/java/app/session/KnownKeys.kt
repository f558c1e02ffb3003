package app.session

import app.util.AppContext

/** The app keys that have been verified, oldest first, kept comma-joined in the preferences. */
object KnownKeys {
    private const val KEY = "app_keys"

    @JvmStatic
    fun getAppKeys(): MutableList<String> {
        val joined = AppContext.getContext()
            ?.getSharedPreferences("UXCamPreferences", android.content.Context.MODE_PRIVATE)
            ?.getString(KEY, null)
        return joined?.split(",")?.filter { it.isNotEmpty() }?.toMutableList() ?: ArrayList()
    }

    val allKeys: List<String> get() = getAppKeys()

    @JvmStatic
    fun save(joined: String) {
        PreferenceHelper(AppContext.getContext()).putString(KEY, joined)
    }
}
