/*
 * Callback contract that receives a NavigationModel whenever navigation is requested.
 */
package navigation

import me.com.bravono.deepLink.model.NavigationModel

interface NavigationListener {
    fun onNavigate(navigationModel: NavigationModel)
}
