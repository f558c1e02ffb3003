package me.com.bravono.tenants.bookme

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.di.AppComponent
import app.miniapp.model.MiniAppMessage
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.tenants.bookme.data.BookingConfirmationResponse
import me.com.bravono.tenants.limousine.data.toBearerHeader
import me.com.bravono.tenants.common.BaseTenantViewModel
import me.com.bravono.tenants.common.data.model.Tenant
import me.com.veldanex.domain.model.CardDetail
import me.com.raltatia.repos.TranslationManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Response

/**
 * View model of the BookMe mini app. The page hands over its invoice through the bridge
 * (setMetadata, setPayload, setAmountAndCurrency); payNow checks the amount out with the chosen card,
 * records the booking (api/tenant/booking/bookme) and hands the result back to the page through paymentResults.
 */
class BookMeViewModel(translationManager: TranslationManager, dataManager: AppComponent) : BaseTenantViewModel(translationManager, dataManager) {

    private val metadataLiveData = MutableLiveData<JSONObject?>()
    val metadata: LiveData<JSONObject?> = metadataLiveData

    private var payload: JSONObject? = null
    private var isDeltaPayment: Boolean = false
    private var amount: String = ""

    private val paymentMessages = MutableSharedFlow<MiniAppMessage>()
    val paymentResults: SharedFlow<MiniAppMessage> = paymentMessages.asSharedFlow()

    fun setMetadata(metadata: JSONObject) {
        metadataLiveData.value = metadata
    }

    fun setPayload(payload: JSONObject) {
        this.payload = payload
    }

    fun setDeltaPayment(isDeltaPayment: Boolean) {
        this.isDeltaPayment = isDeltaPayment
    }

    /**
     * The amount is kept as sent by the page (major units, e.g. "12.5"); the currency goes to
     * paymentStatus like the currency of onPaymentDetailsReceived.
     */
    fun setAmountAndCurrency(amount: String, currency: String) {
        this.amount = amount
        paymentTitle.value = amount
        paymentStatus.value = currency
    }

    /** The page's payload with the payment: a new booking, or the delta payment of a booking. */
    private suspend fun submitBooking(payment: JSONObject): Response<BookingConfirmationResponse> {
        val body = JSONObject(payload.toString()).put("payment", payment).toString().toRequestBody("application/json".toMediaType())
        val auth = AppPreferences.getAuthToken().orEmpty().toBearerHeader()
        val country = AreaManager.getInstance().currentArea.country.acronym
        val area = AreaManager.getInstance().currentAreaCode
        val api = dataManager.getTenantService()
        return if (isDeltaPayment) api.postBookmeUpdatePayment(auth, country, area, body) else api.postBookingBookme(auth, country, area, body)
    }

    fun setTenant(tenant: Tenant?) {
        setTenantName(tenant?.nameEn)
    }

    fun payNow(selectedMethod: CardDetail) {
        // Converts to minor units, for example 12.5 becomes 1250.0 and then "1250".
        val amountInCents = amount.toDoubleOrNull()?.times(100)?.roundToInt()?.toString() ?: run {
            errorMessage.value = translationManager.translate("Something went wrong")
            return
        }
        payByCard(selectedMethod, amountInCents) { payId ->
            viewModelScope.launch {
                val payment = JSONObject().put("zalnevia_pay_id", payId.toString())
                // The paid booking is recorded with the platform before the page hears of it.
                val booked = runCatching { submitBooking(payment) }.getOrNull()?.isSuccessful == true
                cashEnabled.value = false
                if (booked) paymentMessages.emit(MiniAppMessage.NotifyMiniApp(payment))
                else errorMessage.value = translationManager.translate("Something went wrong")
            }
        }
    }
}
