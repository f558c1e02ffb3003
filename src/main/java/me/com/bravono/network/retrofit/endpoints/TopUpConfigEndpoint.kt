/*
 * Loads global, top-up card and area configuration, and converts server models into the app's own
 * models. Remote calls go through enqueue on accountApi. Two private callbacks sit in front of the
 * caller: one turns GlobalConfigs into a UserProfile, and the other turns an area reply into an
 * Area and records its geohash in AppState. Area lookup runs in a fixed order. First the device
 * country is matched to a supported code, then a cached current area is used when the geohash lies
 * inside it, and only then is a network request made.
 */
package me.com.bravono.network.retrofit.endpoints

import android.content.Context

import java.util.Locale

import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.network.response.config.AreaConfigResponse
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.models.Area
import me.com.bravono.models.CreditCardModel
import me.com.bravono.models.CreditCardTopUpConfigModel
import me.com.bravono.models.GlobalConfigs
import me.com.bravono.models.HyperPayCardModel
import me.com.bravono.models.TopUpConfig2
import me.com.bravono.models.TranslationModel
import me.com.bravono.models.UserProfile
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiCaller
import me.com.bravono.network.retrofit.api.ApiResponseData
import me.com.bravono.presentation.account.wallet.topuptelco.selectTopupType.CreditCard
import me.com.bravono.presentation.account.wallet.topuptelco.selectTopupType.CreditCardTopUpConfig
import me.com.bravono.utils.androidComponents.Utils
import me.com.bravono.v2.common.utils.PhoneUtils
import me.com.bravono.v2.ui.ride.utils.RidePreferences
import app.area.convert.toArea
import convert.GlobalConfigsConverter
import app.startup.AppState
import payment.card.HyperPayCard

class TopUpConfigEndpoint: ApiCaller() {
    /**
     * Used when the device country matches none of the supported codes.
     */
    private val defaultCountryCode = "SA"

    /**
     * Each code is compared by prefix, ignoring case, with the device's country ISO code. setOf
     * keeps insertion order, so the first listed code that matches is used.
     */
    private val supportedCountryCodes = setOf("PK", "JO", "SA", "OM", "KW", "AE", "QA", "BH")

    private fun mapCreditCards(list: List<CreditCard>): List<CreditCardModel> = list.map { creditCard ->
        CreditCardModel(
            cardId = creditCard.cardId,
            cardName = creditCard.cardName,
            cardNumber = creditCard.cardNumber,
            date = creditCard.date,
            vendor = creditCard.vendor,
            cvv = creditCard.cvv,
            selectedAmount = creditCard.selectedAmount,
            save = creditCard.save,
            favorite = creditCard.favorite,
        )
    }

    private fun mapInstallments(list: List<HyperPayCard>): List<HyperPayCardModel> = list.map { hyperPayCard ->
        HyperPayCardModel(
            bin = hyperPayCard.bin,
            expire = hyperPayCard.expire,
            cardBrand = hyperPayCard.cardBrand,
            registrationId = hyperPayCard.registrationId,
            ccNumber = hyperPayCard.ccNumber,
            ccName = hyperPayCard.ccName,
            favorite = hyperPayCard.favorite,
        )
    }

    /**
     * Text fields become TranslationModel pairs built from en and ar. The limits are always
     * wrapped in a TopUpConfig2; if topUpConfig is null, all four of its fields are null. Card
     * lists are mapped only when present and stay null otherwise. Of tabbyPayCardConfigs, only its
     * token is kept.
     */
    fun toDomainConfig(model: CreditCardTopUpConfig): CreditCardTopUpConfigModel {
        return CreditCardTopUpConfigModel(
            isCardEnabled = model.isCardEnabled,
            buttonText = TranslationModel(english = model.buttonText?.en, arabic = model.buttonText?.ar),
            amountScreenTitle = TranslationModel(english = model.amountScreenTitle?.en, arabic = model.amountScreenTitle?.ar),
            allowedCards = model.allowedCards,
            issuersToSkip = model.issuersToSkip,
            isSaveCardEnabled = model.isSaveCardEnabled,
            disableSaveCard = model.disableSaveCard,
            topUpConfig = TopUpConfig2(
                quickOptions = model.topUpConfig?.quickOptions,
                minLimit = model.topUpConfig?.minLimit,
                maxLimit = model.topUpConfig?.maxLimit,
                vatPercentage = model.topUpConfig?.vatPercentage,
            ),
            activeCard = model.activeCard?.let(::mapCreditCards),
            checkoutPublicKey = model.checkoutPublicKey,
            checkoutPublicMadaKey = model.checkoutPublicMadaKey,
            defaultPaymentMethod = model.defaultPaymentMethod,
            hyperPayActiveCards = model.hyperPayActiveCards?.let(::mapInstallments),
            tabbyToken = model.tabbyPayCardConfigs?.token,
            favPaymentMethod = model.favPaymentMethod,
            madaCardBins = model.madaCardBins,
            customerNegativeBalanceThreshold = model.customerNegativeBalanceThreshold
        )
    }

    /**
     * Runs the model through GlobalConfigsConverter before passing it on and keeps the status code
     * and message. Failures reach the caller with a null model.
     */
    private class ResponseConvertingCallback(private val callback: ApiCallback<in UserProfile>) : ApiCallback<GlobalConfigs> {
        override fun onSucceed(apiResponseData: ApiResponseData<out GlobalConfigs>) {
            val serverBusinessModel = GlobalConfigsConverter().convert(apiResponseData.model)
            callback.onSucceed(ApiResponseData(apiResponseData.statusCode, apiResponseData.messageText, serverBusinessModel))
        }

        override fun onFailed(apiResponseData: ApiResponseData<out GlobalConfigs>) {
            callback.onFailed(ApiResponseData(apiResponseData.statusCode, apiResponseData.messageText, null))
        }
    }
    
    fun getApplicationGlobal(callback: ApiCallback<in UserProfile>) {
        val convertingCallback = ResponseConvertingCallback(callback)
        // Both ids are read when the call is made: the device's unique id and the stored
        // registration id.
        enqueue(accountApi.getApplicationGlobal(AppState.deviceUniqueId, AppPreferences.getRegistrationId()), convertingCallback)
    }

    fun getCardConfigs(areaCode: String, callback: ApiCallback<in CreditCardTopUpConfig>) {
        enqueue(accountApi.getCardConfigsCall(areaCode), callback)
    }

    fun fetchTopUpConfig(areaCode: String, callback: ApiCallback<in CreditCardTopUpConfig>) = getCardConfigs(areaCode, callback)

    fun mapConfig(model: CreditCardTopUpConfig): CreditCardTopUpConfigModel = toDomainConfig(model)

    // Uses the device country when it is supported, otherwise the default country.
    fun getAreaByCountry(context: Context, callback: ApiCallback<in Area>) {
        val countryIsoFallback = PhoneUtils.getCountryIsoFallback(context)
        // For example, an ISO code of "ae" matches "AE" and gives "0/AE". "us" matches nothing,
        // falls back to "SA" and gives "0/SA".
        val orElse = supportedCountryCodes.firstOrNull { it.startsWith(countryIsoFallback!!, ignoreCase = true) } ?: defaultCountryCode
        getAreaByGeoHash("0/" + orElse.uppercase(Locale.ROOT), callback)
    }

    /**
     * Accepts a reply only if its area has a non-empty name. It keeps the requested areaCode so
     * that this code can be stored as the current geohash on success.
     */
    private class AreaCodeCallback(
        private val callback: ApiCallback<in Area>,
        private val areaCode: String
    ) : ApiCallback<AreaConfigResponse> {

        override fun onSucceed(apiResponseData: ApiResponseData<out AreaConfigResponse>) {
            val name = apiResponseData.model?.name
            if (name.isNullOrEmpty()) {
                callback.onFailed(ApiResponseData(apiResponseData.statusCode, apiResponseData.messageText, null))
                return
            }
            // Stored after the name check and before the caller is notified, so the caller already
            // sees the new AppState.geoHash.
            AppState.geoHash = areaCode
            apiResponseData.model?.let {
                callback.onSucceed(ApiResponseData(apiResponseData.statusCode, apiResponseData.messageText, it.toArea()))
            }
        }

        /**
         * A failed reply without a name gives a null model, as on success. AppState.geoHash is
         * never updated on this path.
         */
        override fun onFailed(apiResponseData: ApiResponseData<out AreaConfigResponse>) {
            val name = apiResponseData.model?.name
            if (name.isNullOrEmpty()) {
                callback.onFailed(ApiResponseData(apiResponseData.statusCode, apiResponseData.messageText, null))
                return
            }
            // The mapped response is delivered to the callback as a failure.
            apiResponseData.model?.let {
                callback.onFailed(ApiResponseData(apiResponseData.statusCode, apiResponseData.messageText, it.toArea()))
            }
        }
    }

    fun getAreaByGeoHash(areaCode: String, callback: ApiCallback<in Area>) {
        val areaCodeCallback = AreaCodeCallback(callback, areaCode)
        val currentArea = AreaManager.getInstance().getCurrentArea()
        // If AreaManager holds a current area and Utils.isGeoHashOutsideArea, called with 5,
        // reports the geohash as inside it, the cached area goes straight to onSucceed with status
        // 201. In that case no request is sent and AppState.geoHash stays as it is.
        if (currentArea != null && !Utils.isGeoHashOutsideArea(areaCode, 5)) {
            callback.onSucceed(ApiResponseData(201, model = currentArea))
            return
        }
        // Otherwise the area is fetched with the isRcrc flag from RidePreferences, and
        // AreaCodeCallback checks and maps the reply.
        enqueue(accountApi.getAreaByGeoHashV2(areaCode, RidePreferences.isRcrc()), areaCodeCallback)
    }
}
