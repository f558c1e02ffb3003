/*
 * Routes to the maintenance or splash screen depending on network availability, and checks whether
 * an area appears in a ServiceState's country or city lists.
 */
package me.com.bravono.infrastructure.firebase.remoteconfig

import android.content.Context
import me.com.bravono.models.Area
import me.com.bravono.onboarding.ui.splash.SplashActivity
import me.com.bravono.utils.extensions.isNetworkAvailable
import me.com.bravono.utils.extensions.isSplashVisible
import me.com.bravono.v2.ui.servicestate.activities.UnderMaintenanceActivity

object ServiceStateChecker {

    fun navigateToUnderMaintenance(context: Context) {
        // Opens the maintenance screen only when there is no network; with network this call does
        // nothing.
        if (!context.isNetworkAvailable()) {
            UnderMaintenanceActivity.launch(context)
        }
    }

    fun navigateToSplashIfReady(context: Context) {
        // Skips the launch while the splash is already visible, so a visible splash is not
        // launched again.
        if (context.isNetworkAvailable() && !context.isSplashVisible()) {
            SplashActivity.launch(context)
        }
    }

    fun isAreaAvailable(activeArea: Area? = null, serviceState: ServiceState? = null): Boolean {
        // A null area or state yields false. Otherwise one match on either the country code or the
        // area's own code is enough; for example, a listed country with an unlisted city still
        // returns true.
        return if (activeArea != null && serviceState != null) {
            serviceState.countries
                .contains(activeArea.country.code) || serviceState.cities
                .contains(activeArea.code)
        } else {
            false
        }
    }
}
