package me.com.bravono.utils

import androidx.annotation.IntDef
import me.com.bravono.di.hilt.modules.NetworkModule2

object UrlResolver {

    // Region constants
    const val SERVER_API = 0
    const val SERVER_MAPS = 1
    const val SERVER_RAW = 2

    /**
     * Lint limits callers to these three constants; the annotation is not kept at runtime.
     */
    @IntDef(SERVER_API, SERVER_MAPS, SERVER_RAW)
    @Retention(AnnotationRetention.SOURCE)
    annotation class ServerRegion

    /**
     * A fun interface, so Java and Kotlin callers can pass a lambda.
     */
    fun interface UrlCallback {
        fun onUrlReady(url: String?)
    }

    /**
     * Resolve the correct base URL and append the given [urlPath], then deliver via [urlCallback].
     *
     * For any other region, no base URL is prepended and [urlPath] is used as is.
     *
     * @param serverBaseUrl  One of [SERVER_API], [SERVER_MAPS], or [SERVER_RAW].
     * @param urlPath        The path appended after the resolved base URL.
     * @param urlCallback    Receives the final full URL on the calling thread.
     */
    @JvmStatic
    fun resolveUrl(
        @ServerRegion serverBaseUrl: Int,
        urlPath: String,
        urlCallback: UrlCallback
    ) {
        // The path always comes after the chosen prefix; API and maps hosts go through
        // NetworkModule2.resolveUrl first.
        urlCallback.onUrlReady(
            when (serverBaseUrl) {
                SERVER_API -> NetworkModule2.resolveUrl("https://api.example")
                SERVER_MAPS -> NetworkModule2.resolveUrl("https://maps.example")
                else -> ""
            } + urlPath
        )
    }

}
