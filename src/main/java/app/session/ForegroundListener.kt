package app.session

/**
 * Told when the app comes to the foreground (first started activity) and goes to the background
 * (last activity stopped).
 */
interface ForegroundListener {
    fun onForeground()

    fun onBackground()
}
