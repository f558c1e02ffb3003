package me.com.bravono.tenants.ui

import android.view.View
import androidx.compose.runtime.Composable
import me.com.bravono.tenants.limousine.data.model.BookingConfirmationResponse
import me.com.bravono.tenants.limousine.ui.screens.BookingConfirmationScreen

/**
 * Composable callback that renders the booking confirmation screen.
 *
 * Encapsulates the confirm button and close button actions,
 * as well as the view model's date and time extraction and the ride details text.
 */
internal class BookingConfirmationScreenContent(
    private val response: BookingConfirmationResponse,
    private val activity: TenantActivity,
    private val title: String,
    private val position: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Details fall back to an empty string when the response has no ride details or no
        // description.
        BookingConfirmationScreen(
            bookingConfirmationResponse = response,
            onManageBookingClick = { showConfirmationView(activity, response) },
            onCloseClicked = { closeScreen(activity) },
            extractDateAndTime = activity.viewModel::formatTimestamp,
            paymentMethod = title,
            cardBrandIconRes = position,
            bookingType = response.bookingRideDetails?.bookingType.orEmpty()
        )
    }

    companion object {
        /**
         * Called when the user confirms.
         * Hides the confirmation view and resumes the web view; if a URL can be built
         * from the manage-order URL, loads it, clears the web history afterwards
         * and shows the tenant's compose content.
         */
        private fun showConfirmationView(activity: TenantActivity, response: BookingConfirmationResponse) {
            val binding = activity.binding
            // The confirmation view is hidden and the web view resumed even when no URL gets built
            // below.
            binding.bookingConfirmationView.visibility = View.GONE
            binding.webView.onResume()
            activity.manageOrderUrl?.let { baseUrl ->
                val confirmationUrl = activity.buildUrlWithSegment(baseUrl, response.partnerBookingId)
                // If no URL can be built, nothing is loaded and the compose view keeps its current
                // visibility.
                if (confirmationUrl != null) {
                    binding.webView.loadUrl(confirmationUrl)
                    // Posting defers the history clear to a later main-thread message, after
                    // loadUrl has already been issued.
                    binding.webView.post { clearWebHistory(activity) }
                    // Without a tenant the page still loads, but the receipt content is not shown.
                    activity.tenant?.let { tenant ->
                        binding.receiptContactComposeView.setContent(ReceiptContactContent(activity))
                        binding.receiptContactComposeView.visibility = View.VISIBLE
                    }
                }
            }
        }

        private fun clearWebHistory(activity: TenantActivity) {
            val binding = activity.binding
            binding.webView.clearHistory()
        }

        /**
         * Called when the user closes the screen.
         * Finishes TenantActivity.
         */
        private fun closeScreen(activity: TenantActivity) {
            activity.finish()
        }
    }
}
