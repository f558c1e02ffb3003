/*
 * Classifies an incoming URI by scheme, host and path so a caller can choose a deep-link
 * destination. Each section check accepts two shapes: a short form where the host itself names the
 * section ("p" or "credit-card"), and a long form on the link host where that section name moves
 * to the front of the path. The checks are independent and read only the wrapped URI.
 */
package me.com.bravono.infrastructure.service.utils

import android.net.Uri

class DeepLinkParser(private val uriData: Uri) {

    /**
     * Accepts either the app's own scheme or plain https. Host and path are not examined here, so
     * callers combine this with the path checks.
     */
    fun hasAppScheme(): Boolean {
        return uriData.scheme == APP_SCHEME || uriData.scheme == HTTPS_SCHEME
    }

    /**
     * Matching is by prefix and is case-sensitive. For example, "/add-card/x" on host "p" and
     * "/credit-card/add/123" on the link host both count.
     */
    val isCreditCardAddPath: Boolean
        get() {
            if (uriData.host == CREDIT_CARD_HOST && uriData.path?.startsWith(ADD_PATH) == true) {
                return true
            }
            if (uriData.host == SHORT_HOST && uriData.path?.startsWith(ADD_CARD_PATH) == true) {
                return true
            }
            if (uriData.host == LIVE_HOST && uriData.path?.startsWith(CREDIT_CARD_ADD_PATH) == true) {
                return true
            }
            return uriData.host == LIVE_HOST && uriData.path?.startsWith(SHORT_ADD_CARD_PATH) == true
        }

    val isHomePath: Boolean
        get() = uriData.host == SHORT_HOST && uriData.path == HOME_PATH || uriData.host == LIVE_HOST && uriData.path == SHORT_HOME_PATH

    val isAddressPath: Boolean
        get() = uriData.host == SHORT_HOST && uriData.path?.startsWith(ADDRESS_PATH) == true || uriData.host == LIVE_HOST && uriData.path?.startsWith(SHORT_ADDRESS_PATH) == true

    companion object {

        private const val CREDIT_CARD_HOST = "credit-card"
        private const val SHORT_HOST = "p"
        private const val ADD_PATH = "/add"
        private const val ADD_CARD_PATH = "/add-card"
        private const val ADDRESS_PATH = "/address"
        private const val HOME_PATH = "/home"
        private const val APP_SCHEME = "bravono"
        private const val HTTPS_SCHEME = "https"
        private const val LIVE_HOST = "links.ridehail.example"
        private const val SHORT_ADDRESS_PATH = "/p/address"
        private const val SHORT_HOME_PATH = "/p/home"
        private const val CREDIT_CARD_ADD_PATH = "/credit-card/add"
        private const val SHORT_ADD_CARD_PATH = "/p/add-card"
    }
}
