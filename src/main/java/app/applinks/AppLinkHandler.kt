/*
 * Resolves an incoming app link for an activity through AGConnect app linking; on success the deep
 * link is stored and, if it contains "/booking", handed to RidePreferences.parseDeeplink.
 */
package app.applinks

import android.app.Activity
import android.net.Uri
import com.huawei.agconnect.applinking.AGConnectAppLinking
import com.huawei.agconnect.applinking.ResolvedLinkData
import me.com.bravono.v2.ui.ride.utils.RidePreferences

object AppLinkHandler {

    /**
     * Kept between calls; unchanged when resolution returns null data.
     */
    private var deepLink: Uri? = null

    private fun handleResolvedLink(data: ResolvedLinkData?) {
        data?.let {
            deepLink = it.deepLink
            if (deepLink != null && isBookingLink()) {
                RidePreferences.parseDeeplink(Uri.parse(deepLink.toString()))
            }
        }
    }

    /**
     * Case-insensitive, so "/Booking" matches too.
     */
    private fun isBookingLink() = deepLink?.toString()?.contains("/booking", ignoreCase = true) == true

    fun resolveAppLink(activity: Activity) {
        AGConnectAppLinking.getInstance()
            .getAppLinking(activity)
            .addOnSuccessListener { resolvedLinkData -> handleResolvedLink(resolvedLinkData) }
    }
}
