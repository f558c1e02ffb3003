package me.com.bravono.v2.ui.ride.utils

import android.net.Uri
import app.navigation.DarbNavigation
import me.com.bravono.deepLink.childNavigationRouter.ChildNavigationRouter

/**
 * Keeps the last deep link handed in (from a dynamic link) and stores the route it resolves to
 * for the screen opened next, as the splash screen does for a link intent. While disabled, links
 * are ignored.
 */
object DeepLinkHandler {
    private var enabled = true
    private var lastLink: Uri? = null

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun handleDeepLink(uri: Uri) {
        if (!enabled) return
        lastLink = uri
        ChildNavigationRouter.toNavigationModel(uri)?.let { DarbNavigation.navigationModel = it }
    }

    /** A query parameter of the last handled link, or null. */
    fun getQueryParam(name: String): String? =
        lastLink?.takeIf { it.isHierarchical }?.getQueryParameter(name)
}
