/*
 * Defines the two actions a booking screen can emit: downloading a receipt, or opening help.
 */
package app.booking2

sealed interface BookingAction {

    data class DownloadTenantReceipt(
        @get:JvmName("getBookingId") val bookingId: String,
    ) : BookingAction

    data object GoToHelpCenter : BookingAction
}
