/*
 * Reads the Firebase Dynamic Link carried by an activity's launch intent. When the link's text
 * contains "/booking" in any letter case, it passes the link to DeepLinkHandler. The link is kept
 * in a singleton field that isBookingLink reads, and the success listener is scoped to the
 * activity.
 */
package com.norvevik.dynamicLink

import android.app.Activity
import android.net.Uri
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import me.com.bravono.v2.ui.ride.utils.DeepLinkHandler

object DynamicLinkManager {

    /**
     * This is only overwritten when Firebase returns link data, so a launch with no dynamic link
     * leaves the previous value in place.
     */
    private var pendingLink : Uri? = null
    private fun isBookingLink(): Boolean {
        return pendingLink?.toString()?.contains("/booking", ignoreCase = true) ?: false
    }

    fun getDynamicLinks(activity: Activity) {
        FirebaseDynamicLinks.getInstance().getDynamicLink(activity.intent)
            .addOnSuccessListener(activity) { pendingDynamicLinkData ->
                if (pendingDynamicLinkData != null) {
                    pendingLink = pendingDynamicLinkData.getLink()
                    // Booking links are forwarded to the deep link handler
                    if (pendingLink != null && isBookingLink()) {
                        DeepLinkHandler.handleDeepLink(Uri.parse(pendingLink.toString()))
                    }
                }
            }
    }

}
