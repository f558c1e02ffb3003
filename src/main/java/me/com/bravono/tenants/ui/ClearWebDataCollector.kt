/*
 * Clears the web session when the processing flow emits true: it first switches the activity to
 * the booking confirmation screen, then wipes the web view's storage, cookies, cache, form data
 * and history, and finally loads a blank page; false does nothing.
 */
package me.com.bravono.tenants.ui

import android.webkit.CookieManager
import kotlinx.coroutines.flow.FlowCollector

internal class ClearWebDataCollector(
    private val activity: TenantActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        clearWebData(value)
    }

    private fun clearWebData(value: Boolean) {
        if (value) {
            activity.apply {
                showBookingConfirmationScreen()
                binding.webView.apply {
                    evaluateJavascript(
                        """
                localStorage.clear();
                sessionStorage.clear();
                """,
                        null
                    )

                    // With a null callback, nobody waits for the cookie removal to finish.
                    CookieManager.getInstance().removeAllCookies(null)
                    CookieManager.getInstance().flush()
                    clearCache(true)
                    clearFormData()
                    clearHistory()
                    loadUrl("about:blank")
                }
            }
        }
    }
}
