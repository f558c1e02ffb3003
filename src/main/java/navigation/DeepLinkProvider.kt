/*
 * Contract for objects that supply a DeepLinkRoute when asked.
 */
package navigation

import me.com.bravono.deepLink.parentNavigationRouter.DeepLinkRoute

interface DeepLinkProvider {
    fun getDeepLinkRoute(): DeepLinkRoute
}
