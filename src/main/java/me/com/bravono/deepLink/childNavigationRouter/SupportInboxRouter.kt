/*
 * Calls onNavigate with "helpCenterSupportInbox" only when the route equals the support-inbox
 * path; the ticket param and every other route are ignored.
 */
package me.com.bravono.deepLink.childNavigationRouter

import me.com.bravono.deepLink.model.NavigationModel
import me.com.bravono.deepLink.parentNavigationRouter.DeepLinkRoute

object SupportInboxRouter {

    fun route(
        navigationModel: NavigationModel,
        onNavigate: (callback: String) -> Unit
    ) {
        when (navigationModel.route) {
            DeepLinkRoute.HELP_CENTER_SUPPORT_INBOX_SCREEN.path -> {
                onNavigate("helpCenterSupportInbox")
            }
        }
    }
}
