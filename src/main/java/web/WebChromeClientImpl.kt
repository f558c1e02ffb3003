package web

import android.webkit.WebChromeClient

/**
 * Chrome client set on the app's web views; it keeps the platform's default handling.
 */
class WebChromeClientImpl : WebChromeClient()
