package me.com.bravono.tenants.limousine.ui

import androidx.lifecycle.viewModelScope
import app.booking2.BookingRequest
import app.di.AppComponent
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.tenants.common.BaseTenantViewModel
import me.com.bravono.tenants.limousine.data.model.BookingConfirmationResponse
import me.com.bravono.tenants.limousine.data.toBearerHeader
import me.com.veldanex.domain.model.CardDetail
import me.com.veldanex.domain.model.CreateCheckoutRequest
import me.com.raltatia.repos.TranslationManager

class LimousineViewModel(translationManager: TranslationManager, dataManager: AppComponent) : BaseTenantViewModel(translationManager, dataManager) {

    var note: String? = null

    fun payNow(selectedMethod: CardDetail) {
        // Set before checkout starts; every failure path and every finished booking attempt clear
        // it again.
        cashEnabled = true
        // Converts to minor units, for example 12.5 becomes 1250.0 and then "1250".
        val amount = (detailsLiveData.f() as Double?)?.times(100)?.roundToInt().toString()
        val customerId = CustomerRepositoryImpl.getInstance().get().id
        val origin = "TENANT".toLowerCase(Locale.ROOT)
        createCheckout(
            CreateCheckoutRequest(
                referenceId = customerId,
                referenceType = "customer",
                tenant = "TENANT",
                displayValue = amount,
                purpose = "DIRECT_PAYMENT",
                source = origin,
                paymentCurrency = paymentStatus.f() as String?,
                cardBrand = selectedMethod.cardBrand,
                paymentCard = selectedMethod.zalneviaCardId
            ),
            object : BaseTenantViewModel.PaymentCallback {
                override fun onFail(errorCode: Int?, errorMessage: String?) {
                    this@LimousineViewModel.viewModelScope.launch {
                        cashEnabled = false
                        // Only error code 0 shows the translated server message; any other code
                        // shows a generic message.
                        if (errorCode == 0) {
                            messages.emit(translationManager.translate(errorMessage.toString()))
                        } else {
                            messages.emit(translationManager.translate("Something went wrong"))
                        }
                    }
                }

                override fun onSuccess(veldaNexId: String?) {
                    // This scope is standalone, so the booking call is not cancelled when
                    // viewModelScope is.
                    CoroutineScope(Dispatchers.c()).launch {
                        submitPayment(
                            veldaNexId.toString(),
                            toastLiveData.f().toString(),
                            tenantName
                        )
                    }
                }
            }
        )
    }

    /**
     * payId is sent as the currency, paySuite as the reference id, and payLogId as the payment id.
     */
    suspend fun submitPayment(payLogId: String, payId: String, paySuite: String) {
        try {


            // Without payment details no booking is sent, and payLogId is kept in note.
            val payInfo = paymentDetailsLiveData.f() ?: run {
                cashEnabled = false
                note = payLogId
                return
            }

            val payment = BookingRequest(
                serviceId = payInfo.serviceIdValue,
                partnerId = payInfo.partnerIdValue,
                referenceId = paySuite,
                displayValue = payInfo.totalValue,
                currency = payId,
                veldaNexId = payLogId,
                tenant = "TENANT",
                baseAmount = payInfo.baseAmountValue,
                taxAmount = payInfo.taxAmountValue,
                taxPercentage = payInfo.taxPercentageValue,
                paymentMethod = paymentResult.f().toString(),
                transactionId = payInfo.bookingIdValue,
                note = note,
                discount = payInfo.discountValue
            )

            val response = dataManager.tenantService.createBooking(
                AppPreferences.getAuthToken().orEmpty().toBearerHeader(),
                AreaManager.getInstance().currentArea.country.countryCode,
                AreaManager.getInstance().currentAreaCode,
                payment
            )
            // This runs once a response arrives, whether or not it succeeded.
            cashEnabled = false
            if (response != null && response.isSuccessful) {
                webSocketResponse =
                    response.body() as BookingConfirmationResponse?
                resetState()
            } else {
                // A failed booking leaves its payment id in note, and the next BookingRequest
                // sends it as its note.
                note = payLogId
            }
        } catch (e: Exception) {
            e.printStackTrace()
            cashEnabled = false
            note = payLogId
        }
    }
}
