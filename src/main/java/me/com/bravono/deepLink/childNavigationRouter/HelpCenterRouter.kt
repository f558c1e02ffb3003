/*
 * Routes help-center deep links once help-center data is at hand, giving onNavigate a callback
 * name and, for inbox details, the ticket id. The support inbox follows ticket rules like
 * ChildNavigationRouter's but passes the id on. The handbook route needs non-null data, and any
 * other route does nothing.
 */
package me.com.bravono.deepLink.childNavigationRouter

import me.com.bravono.deepLink.model.NavigationModel
import me.com.bravono.deepLink.parentNavigationRouter.DeepLinkRoute
import me.com.bravono.infrastructure.network.response.helpcenter.HelpCenterResponse

object HelpCenterRouter {

    fun route(
        navigationModel: NavigationModel,
        data: HelpCenterResponse?,
        onNavigate: (callback : String?, ticketId: String?) -> Unit
    ) {
        when (navigationModel.route) {

            DeepLinkRoute.HELP_CENTER_SUPPORT_INBOX_SCREEN.path -> {
                routeSupportInbox(navigationModel, onNavigate)
            }

            DeepLinkRoute.HELP_CENTER_HAND_BOOK_SCREEN.path -> {
                // When data is null, onNavigate is not called at all.
                data?.let {
                    onNavigate("helpCenterHandbook", null)
                }
            }
            
        }
    }

    private fun routeSupportInbox(
        navigationModel: NavigationModel,
        onNavigate: (callback: String?, ticketId: String?) -> Unit
    ) {
        val ticketId = navigationModel.uri?.getQueryParameter("ticket")
        when {
            ticketId == null -> {
                onNavigate("helpCenterSupportInbox", null)
            }
            // For example, "?ticket=42" gives ("helpCenterSupportInboxDetail", "42"), while
            // "?ticket=" gives (null, null).
            ticketId.isNotBlank() -> {
                onNavigate("helpCenterSupportInboxDetail", ticketId)
            }
            else -> {
                onNavigate(null, null)
            }
        }
    }
}
