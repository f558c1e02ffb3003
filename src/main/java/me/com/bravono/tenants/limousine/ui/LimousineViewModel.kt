/*
 * Charges a card for a limousine booking and then records the booking with the tenant service.
 * payNow converts the current total to minor units, charges through payByCard, and passes the
 * resulting id to submitPayment on an IO coroutine. submitPayment builds a BookingRequest from
 * paymentDetails and the passed values, then sends it with the stored token and the current area.
 * On success it stores the booking and resets state on the main thread. On failure or missing
 * details it clears cashEnabled and keeps the id in note for the next request, and failed or
 * thrown calls also post a translated error.
 */
package me.com.bravono.tenants.limousine.ui

import app.booking2.BookingRequest
import app.di.AppComponent
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.tenants.common.BaseTenantViewModel
import me.com.bravono.tenants.limousine.data.toBearerHeader
import me.com.veldanex.domain.model.CardDetail
import me.com.raltatia.repos.TranslationManager

class LimousineViewModel(translationManager: TranslationManager, dataManager: AppComponent) : BaseTenantViewModel(translationManager, dataManager) {

    /**
     * Set to payLogId whenever submitPayment cannot finish, and sent as existingVeldaNexId in the
     * next BookingRequest.
     */
    var note: String? = null

    fun payNow(selectedMethod: CardDetail) {
        // Scales the total by 100 and rounds to an integer: 19.99 gives 1998.9999999999998, which
        // rounds to 1999.
        val amount = paymentDetails.value?.total?.times(100)?.roundToInt().toString()
        payByCard(selectedMethod, amount) { veldaNexId ->
            CoroutineScope(Dispatchers.IO).launch {
                submitPayment(
                    veldaNexId.toString(),
                    paymentStatus.value.toString(),
                    getTenantName()
                )
            }
        }
    }

    /**
     * payLogId is sent as veldaNexId, payId as currency and paySuite as bookingCategory; payNow
     * passes the card id, paymentStatus and the tenant name in that order.
     */
    suspend fun submitPayment(payLogId: String, payId: String, paySuite: String) {
        try {


            // With no payment details there is nothing to book, so it clears cashEnabled, keeps
            // payLogId in note and returns without posting an error.
            val payInfo = paymentDetails.value ?: run {
                cashEnabled.postValue(false)
                note = payLogId
                return
            }

            // Amounts and ids come from paymentDetails, paymentMethod comes from toastMessage's
            // current value, and existingVeldaNexId comes from note.
            val payment = BookingRequest(
                tenantId = payInfo.serviceId,
                partnerId = payInfo.partnerId,
                bookingCategory = paySuite,
                total = payInfo.total,
                currency = payId,
                veldaNexId = payLogId,
                actionType = "TENANT",
                baseAmount = payInfo.baseAmount,
                taxAmount = payInfo.taxAmount,
                taxPercentage = payInfo.taxPercentage,
                paymentMethod = toastMessage.value.toString(),
                partnerBookingId = payInfo.bookingId,
                existingVeldaNexId = note,
                discount = payInfo.discount
            )

            // Sends the stored token as a bearer header, empty when none is stored, and scopes the
            // call by the current country acronym and area code.
            val response = dataManager.getTenantService().createBooking(
                AppPreferences.getAuthToken().orEmpty().toBearerHeader(),
                AreaManager.getInstance().currentArea.country.acronym,
                AreaManager.getInstance().currentAreaCode,
                payment
            )
            // cashEnabled is cleared on every outcome, before the response is checked.
            cashEnabled.postValue(false)
            // A null response and a non-2xx status both count as failure.
            if (response != null && response.isSuccessful) {
                setCurrentBooking(
                    response.body())
                // Switches to Main only for resetState; the other updates use postValue, so they
                // can be made from this IO coroutine.
                withContext(Dispatchers.Main) { resetState() }
            } else {
                note = payLogId
                errorMessage.postValue(translationManager.translate("Something went wrong"))
            }
        } catch (e: Exception) {
            // Any exception from building or sending the request is handled the same way as an
            // unsuccessful response.
            e.printStackTrace()
            cashEnabled.postValue(false)
            note = payLogId
            errorMessage.postValue(translationManager.translate("Something went wrong"))
        }
    }
}
