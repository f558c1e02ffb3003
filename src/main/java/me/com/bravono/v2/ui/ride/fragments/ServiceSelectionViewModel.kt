/*
 * Turns a list of ServiceFilter records into ServiceFilterUiModel rows and publishes them through
 * a StateFlow. Each row carries a fare text, a struck-through fare, saving or cashback text, a
 * localized name, a description and an ETA. buildServiceItem reads selectedArea and rideRequest,
 * so updateRideContext has to run before setServiceFilters or applyVoucherChangeOnServiceFilters
 * rebuilds the rows. onServiceFilterClick only moves the selection flags. Remote config flags
 * decide whether prices are shown slashed, and whether dynamic services are greyed out and refused
 * on click.
 */
package me.com.bravono.v2.ui.ride.fragments

import androidx.lifecycle.viewModelScope
import app.landmark.LandmarkSupplier
import app.velverel.RideHailingRequest
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.service.utils.AppUtils
import me.com.bravono.infrastructure.service.utils.FareFormatter
import me.com.bravono.models.Area
import me.com.bravono.models.FareEstimate
import me.com.bravono.models.ServiceFilter
import me.com.bravono.onboarding.ui.base.BaseViewModel
import me.com.raltatia.repos.TranslationManager

/**
 * The supplier is invoked once during construction and its result goes to BaseViewModel. Across
 * the class, a missing translation is detected by translate returning its key unchanged.
 */
class ServiceSelectionViewModel(
    getDataManager: LandmarkSupplier,
    val translationManager: TranslationManager,
) : BaseViewModel(getDataManager()) {

    /**
     * Both stay null until updateRideContext runs. A null area drops the currency symbol and the
     * area suffix of keys. A null request counts as a missing drop-off.
     */
    private var selectedArea: Area? = null
    private var rideRequest: RideHailingRequest? = null

    private val mutableUiState = MutableStateFlow(ServiceSelectionUiState())
    val uiState: StateFlow<ServiceSelectionUiState> = mutableUiState.asStateFlow()

    /**
     * Returns null when selectedPosition is past the end of the list, for example position 0 with
     * an empty list.
     */
    fun getSelectedServiceFilter(): ServiceFilter? {
        val state = mutableUiState.value
        return if (state.selectedPosition < state.serviceFilters.size) {
            state.serviceFilters[state.selectedPosition].serviceFilter
        } else {
            null
        }
    }

    /**
     * filter.param must be non-null here, and a blank param yields null. Example: param "Comfort
     * Plus" in an area with acronym "EG" and code "CAI" gives "comfort_plus_eg_cai". With no area
     * it gives "comfort_plus_", trailing underscore included.
     */
    private fun buildServiceKey(filter: ServiceFilter): String? {
        val param = filter.param!!
        if (param.isBlank()) return null

        return buildString {
            append(param.lowercase(Locale.ROOT).replace(" ", "_"))
            append("_")
            selectedArea?.let { area ->
                append(area.country.acronym.lowercase(Locale.ROOT))
                append("_")
                append(area.code.lowercase(Locale.ROOT))
            }
        }
    }

    /**
     * Cases are checked in order. A fixed-upfront area shows one price: the benefit-reduced
     * fareValueWithVat when hasBenefit is set, otherwise finalFare. Next, a "fixed" format or an
     * equal min and max shows finalFare. A "range" format shows a range. Any other format yields
     * null, which becomes an empty string in the row.
     */
    private fun formatEstimateFare(
        hasBenefit: Boolean,
        fareEstimate: FareEstimate,
        currencySymbol: String,
        isFareMissing: Boolean,
    ): String? {
        val area = selectedArea
        val isFixedFare = area != null && area.fixedUpfrontFare
        return if (isFixedFare) {
            if (hasBenefit) {
                val discounted =
                    fareEstimate.applyBenefit(
                        fareEstimate.benefit, fareEstimate.fareValueWithVat
                    ).toDouble()
                AppUtils.formatPrice(true, currencySymbol, discounted)
            } else {
                AppUtils.formatPrice(true, currencySymbol, fareEstimate.finalFare.toDouble())
            }
        } else if (fareEstimate.fareDefaultFormat == "fixed" || fareEstimate.minFareWithVat == fareEstimate.maxFareWithVat) {
            AppUtils.formatPrice(true, currencySymbol, fareEstimate.finalFare.toDouble())
        } else if (fareEstimate.fareDefaultFormat == "range") {
            // buildServiceItem passes hasSupportedService here, so the discounted range appears
            // when the current voucher supports this service.
            if (isFareMissing) {
                AppUtils.formatTripAmount(
                    true,
                    currencySymbol,
                    fareEstimate.discountedMin.toDouble(),
                    fareEstimate.discountedMax.toDouble()
                )
            } else {
                AppUtils.formatTripAmount(
                    true,
                    currencySymbol,
                    fareEstimate.minFareWithVat.toDouble(),
                    fareEstimate.maxFareWithVat.toDouble()
                )
            }
        } else {
            null
        }
    }

    /**
     * Gives the undiscounted VAT-inclusive fare that becomes the struck-through text, unless
     * buildServiceItem later replaces it.
     */
    private fun formatFareRange(fareEstimate: FareEstimate, currencySymbol: String): String =
        if (fareEstimate.fareDefaultFormat == "range") {
            AppUtils.formatTripAmount(
                true,
                currencySymbol,
                fareEstimate.minFareWithVat.toDouble(),
                fareEstimate.maxFareWithVat.toDouble()
            )
        } else {
            AppUtils.formatPrice(true, currencySymbol, fareEstimate.fareValueWithVat.toDouble())
        }

    private fun isFareMissing(): Boolean = rideRequest?.dropOffAddress == null

    /**
     * True only when the remote flag is on and the multiplier is below 1.0. For example, 0.8
     * passes and 1.0 does not.
     */
    private fun showSlashedDiscount(discountMultiplier: Double): Boolean =
        FirebaseRemoteConfig.getInstance().getBoolean("show_slashed_price_disc_multiplier") &&
                discountMultiplier < 1.0

    private fun showSlashedSurge(surgeMultiplier: Double): Boolean =
        FirebaseRemoteConfig.getInstance().getBoolean("show_slashed_price_surge_multiplier") &&
                surgeMultiplier < 1.0

    /**
     * Field-level selectedArea and rideRequest feed the fare and benefit logic. The current area
     * from AreaManager decides dynamic greying, and later steps overwrite the texts set by earlier
     * ones.
     */
    private fun buildServiceItem(
        filter: ServiceFilter,
        position: Int,
        selectedPosition: Int,
        isScheduleEnabled: Boolean,
    ): ServiceFilterUiModel {
        val isSelected = position == selectedPosition

        val hasDynamicService = filter.dynamicServiceStatus == "enabled"
        val isFareMissing = isFareMissing()

        val hasVoucher = rideRequest?.voucher != null
        // True only when a voucher exists and the request reports that the voucher supports this
        // service's param.
        val hasSupportedService = hasVoucher && rideRequest?.supportsService(filter.param) == true

        val fareEstimate = filter.fareEstimate
        // A fare-estimate benefit counts only when no voucher is set, so voucher pricing and
        // benefit pricing never both apply.
        val hasBenefit = fareEstimate?.benefit != null && rideRequest?.voucher == null

        val description = getTranslatedDescription(filter)
        val fareLabel = getLocalizedFareLabel(filter)
        val currencySymbol = selectedArea?.currencySymbol ?: ""

        var fareAmount: String? = null
        var fareRange: String? = null

        if (fareEstimate != null) {
            fareAmount = formatEstimateFare(
                hasBenefit,
                fareEstimate,
                currencySymbol,
                hasSupportedService
            )
            fareRange = formatFareRange(fareEstimate, currencySymbol)
        }

        // Set when the fare is shown with discount/surge multipliers stripped out
        var showsSlashedPrice = false
        // Re-reads the estimate to pick the struck-through text, either with multipliers divided
        // out or as the plain fare.
        if (fareEstimate != null) {
            val useDiscount = showSlashedDiscount(fareEstimate.discriminationMultiplier.toDouble())
            val useMultiplier = showSlashedSurge(fareEstimate.multiplier.toDouble())
            if (useDiscount || useMultiplier) {
                // The discount flag goes to useDynamicCurrency and the surge flag goes to
                // isScheduledRide. With no area the text becomes null, but showsSlashedPrice is
                // still set.
                fareRange = selectedArea?.let { area ->
                    formatEstimateAmount(fareEstimate, useDiscount, useMultiplier, area)
                }
                showsSlashedPrice = true
            } else {
                // The callback runs synchronously, so fareRange is assigned before the
                // dynamic-mode check below.
                dispatchFareText(filter, fareEstimate, currencySymbol) { amount ->
                    fareRange = amount
                }
            }
        }

        // This local shadows the field: the greying rule uses AreaManager's current area, not the
        // area given to updateRideContext.
        val selectedArea = AreaManager.getInstance().getCurrentArea()
        val isDynamicService = selectedArea.isDynamicService
        val variant = RemoteConfigProvider.getRemoteString("dynamicServicesVariant")
        val dynamicServiceStatus = filter.dynamicServiceStatus
        // Example: status "disabled" in a dynamic area with variant "A" greys the row. Variant
        // "C", status "enabled" or a null status leaves it active.
        val isDynamicMode = dynamicServiceStatus != null && isDynamicService &&
                dynamicServiceStatus != "enabled" && variant != "C"

        // Replaces both price texts, including any slashed price, with the two translated words.
        if (isDynamicMode) {
            fareAmount = translationManager.translate("currently")
            fareRange = translationManager.translate("unavailable")
        }

        // filter.eta must be non-null unless the row shows the scheduled label, because of the
        // assertion in the constructor call below.
        val eta = if (isScheduleEnabled && RideBookingFragment.isSchedulable(filter)) {
            translationManager.translate("scheduled")
        } else {
            filter.eta
        }

        val cashbackText = buildCashbackText(filter, hasBenefit, hasSupportedService)

        // Null texts become empty strings. The strikethrough shows for a voucher-supported service
        // or a slashed price, and greyed rows get half alpha.
        return ServiceFilterUiModel(
            serviceFilter = filter,
            serviceDescription = description,
            serviceName = fareLabel,
            serviceIconUrl = filter.iconSelector.orEmpty(),
            fareEstimate = fareAmount ?: "",
            strikethroughFare = fareRange ?: "",
            eta = eta!!,
            subscriptionBenefit = cashbackText ?: "",
            isDynamicServiceEnabled = hasDynamicService,
            isSelected = isSelected,
            shouldShowStrikethroughFare = hasSupportedService || showsSlashedPrice,
            alpha = if (isDynamicMode) 0.5f else 1.0f
        )
    }

    /**
     * The estimate's benefit is tried first, and only when hasBenefit holds. Example:
     * fareValueWithVat 50 reduced to 30 by applyBenefit shows a saving of 20. A reduction to
     * exactly 0.0 is treated as full coverage and shows finalFare instead.
     */
    private fun buildCashbackText(
        filter: ServiceFilter,
        hasBenefit: Boolean,
        hasSupportedService: Boolean,
    ): String? {
        val fareEstimate = filter.fareEstimate
        if (fareEstimate != null) {
            val finalFare = fareEstimate.finalFare
            val fareValueWithVat = fareEstimate.fareValueWithVat
            val benefit = fareEstimate.benefit

            if (benefit != null && hasBenefit) {
                val isFullyCovered = fareEstimate.applyBenefit(benefit, fareValueWithVat) == 0.0f
                // Uses an exact float comparison with 0.0f, so a result that is tiny but nonzero
                // counts as a discount, not full coverage.
                val hasDiscount = (finalFare > 0.0f || fareEstimate.getBenefitValue() > 0.0f) &&
                        fareEstimate.applyBenefit(benefit, fareValueWithVat) != 0.0f

                if (isFullyCovered) {
                    return fareEstimate.formatFare(
                        translationManager.translate("cashback"),
                        translationManager.translate("save"),
                        AppUtils.formatCurrency(true, selectedArea?.currencySymbol, finalFare.toDouble())
                    )
                } else if (hasDiscount) {
                    val savedAmount = fareValueWithVat - fareEstimate.applyBenefit(benefit, fareValueWithVat)
                    return fareEstimate.formatFare(
                        translationManager.translate("cashback"),
                        translationManager.translate("save"),
                        AppUtils.formatCurrency(true, selectedArea?.currencySymbol, savedAmount.toDouble())
                    )
                }
            }
        }

        // When the estimate gives no text, service-level benefit text shows only while the
        // drop-off is unknown and no voucher covers the service.
        return if (filter.serviceBenefit != null && !hasSupportedService && isFareMissing()) {
            formatBenefitText(
                filter.serviceBenefit.valueType,
                filter.serviceBenefit.type,
                translationManager.translate("cashback"),
                translationManager.translate("save"),
                filter.serviceBenefit.value.toString(),
                selectedArea?.currencySymbol ?: ""
            )
        } else {
            null
        }
    }

    /**
     * Examples: percentage discount of 10 gives "<save> 10 % ", and a cashback of 5 with symbol
     * "$" gives "5 $ <cashback>". Any type other than "discount" uses the cashback form.
     */
    private fun formatBenefitText(
        valueType: String?,
        type: String?,
        cashbackLabel: String,
        saveLabel: String,
        value: String,
        currencySymbol: String?,
    ): String {
        val symbolOrPercent = if (valueType == "percentage") " % " else " $currencySymbol "
        return if (type == "discount") {
            "$saveLabel $value$symbolOrPercent"
        } else {
            "$value$symbolOrPercent$cashbackLabel"
        }
    }

    /**
     * Tries the full area key first, then the key without "_<area code>", which keeps the country
     * acronym. For example, "comfort_eg_cai" falls back to "comfort_eg". Returns "" when neither
     * key translates or when buildServiceKey returns null.
     */
    private fun getLocalizedFareLabel(filter: ServiceFilter): String {
        val key = buildServiceKey(filter) ?: return ""
        val areaCode = selectedArea?.code?.lowercase(Locale.ROOT)
        val fallback = key.replace("_${areaCode}", "")
        var localized = translationManager.translate(key)
        val fallbackLocalized = translationManager.translate(fallback)

        if (localized == key) {
            localized = if (fallbackLocalized != fallback) fallbackLocalized else ""
        }
        return localized
    }

    /**
     * filter.description must be non-null. A multi-word description loses its spaces to form the
     * key, so "Fast ride" becomes "Fastride". A blank or single-word description is used as is,
     * and the raw description is returned when no translation exists.
     */
    private fun getTranslatedDescription(filter: ServiceFilter): String {
        val description = filter.description!!
        val key = if (description.isBlank() || !description.contains(" ")) {
            filter.description
        } else {
            description.replace(" ", "")
        }

        var translated: String? = translationManager.translate(key!!)
        if (translated == key) {
            translated = null
        }
        return translated ?: filter.description
    }

    /**
     * Only stores the values and does not rebuild rows. Omitting area clears it, so rows reflect
     * the change only after the next rebuild.
     */
    fun updateRideContext(area: Area? = null, rideHailingRequest: RideHailingRequest) {
        selectedArea = area
        rideRequest = rideHailingRequest
    }

    /**
     * In the single-price branch, the selected multipliers are divided out of fareValue before VAT
     * and surcharge are added back. Example: fareValue 80 with discount multiplier 0.8 and surge
     * off gives 80/0.8 = 100, plus VAT 14 and surcharge 0, which is 114.
     */
    private fun formatEstimateAmount(
        fareEstimate: FareEstimate,
        useDynamicCurrency: Boolean,
        isScheduledRide: Boolean,
        area: Area,
    ): String {
        val isFixedFare = area.fixedUpfrontFare
        return if (isFixedFare || fareEstimate.fareDefaultFormat == "fixed" || fareEstimate.minFareWithVat == fareEstimate.maxFareWithVat) {
            val multiplier = if (isScheduledRide) fareEstimate.multiplier.toDouble() else 1.0
            val currencyAdjustment = if (useDynamicCurrency) fareEstimate.discriminationMultiplier.toDouble() else 1.0
            val adjustedAmount =
                (fareEstimate.fareValue / (currencyAdjustment * multiplier) + fareEstimate.vatAmount + fareEstimate.surcharge)
            AppUtils.formatPrice(true, area.currencySymbol, adjustedAmount)
        } else {
            // The range branch always divides by the surge multiplier, whichever flags were
            // passed. Each bound falls back to 0.0 when FareFormatter has no instance.
            val currencySymbol = area.currencySymbol
            val minAmount = FareFormatter.getInstance()
                ?.toRoundedFloat((fareEstimate.minFareWithVat / fareEstimate.multiplier).toDouble())
                ?.toDouble() ?: 0.0
            val maxAmount = FareFormatter.getInstance()
                ?.toRoundedFloat((fareEstimate.maxFareWithVat / fareEstimate.multiplier).toDouble())
                ?.toDouble() ?: 0.0
            AppUtils.formatTripAmount(true, currencySymbol, minAmount, maxAmount)
        }
    }

    /**
     * Picks a VAT-inclusive range for the "range" format or a single VAT-inclusive price
     * otherwise, and delivers it through the callback.
     */
    private fun dispatchFareText(
        filter: ServiceFilter,
        fareEstimate: FareEstimate,
        currencySymbol: String,
        onResult: (String) -> Unit,
    ) {
        if (filter.fareEstimate.fareDefaultFormat == "range") {
            onResult.invoke(
                AppUtils.formatTripAmount(
                    true,
                    currencySymbol,
                    fareEstimate.minFareWithVat.toDouble(),
                    fareEstimate.maxFareWithVat.toDouble()
                )
            )
        } else {
            onResult.invoke(
                AppUtils.formatPrice(true, currencySymbol, fareEstimate.fareValueWithVat.toDouble())
            )
        }
    }

    /**
     * Runs in viewModelScope and keeps the selection and schedule flag. Each filter's estimate
     * gets applyPromotion with the current voucher, which may be null, before its row is rebuilt.
     * Rows without a ServiceFilter are kept unchanged.
     */
    fun applyVoucherChangeOnServiceFilters() {
        viewModelScope.launch {
            val state = mutableUiState.value
            val promotion = rideRequest?.voucher
            val updatedFilters = state.serviceFilters.map { item ->
                item.serviceFilter?.let { filter ->
                    filter.fareEstimate?.applyPromotion(filter.param, promotion)
                    buildServiceItem(
                        filter,
                        state.serviceFilters.indexOf(item),
                        state.selectedPosition,
                        state.isScheduleEnabled
                    )
                } ?: item
            }
            mutableUiState.value = mutableUiState.value.copy(serviceFilters = updatedFilters)
        }
    }

    /**
     * Positions at or past the end of the list are ignored. The callback fires, always with true,
     * only after the state holds the new selection.
     */
    fun onServiceFilterClick(
        position: Int,
        onServiceFilterClick: (ServiceFilter?, Boolean) -> Unit,
    ) {
        val state = mutableUiState.value
        if (position >= state.serviceFilters.size) return

        val selectedFilter = state.serviceFilters[position].serviceFilter
        val selectedArea = AreaManager.getInstance().getCurrentArea()
        val isDynamicService = selectedArea.isDynamicService
        val variant = RemoteConfigProvider.getRemoteString("dynamicServicesVariant")

        // A service that buildServiceItem greys out (a status other than "enabled") blocks
        // selection.
        if (selectedFilter?.dynamicServiceStatus != null && selectedFilter.dynamicServiceStatus != "enabled" && isDynamicService && variant != "C") {
            return
        }

        // Only the selection flags change, and the price and label texts of the rows are reused as
        // they are.
        val updatedFilters = state.serviceFilters.mapIndexed { index, item ->
            item.copy(isSelected = index == position)
        }
        mutableUiState.value = state.copy(serviceFilters = updatedFilters, selectedPosition = position)
        onServiceFilterClick.invoke(selectedFilter, true)
    }

    /**
     * Runs in viewModelScope, so uiState updates after the call returns. A selectedPosition
     * outside the new list marks no row selected, and getSelectedServiceFilter then returns null.
     */
    fun setServiceFilters(
        newItems: List<ServiceFilter> = emptyList(),
        isScheduled: Boolean = false,
        selectedPosition: Int = 0,
    ) {
        viewModelScope.launch {
            mutableUiState.value = uiState.value
            val mappedFilters = newItems.mapIndexed { index, filter ->
                buildServiceItem(filter, index, selectedPosition, isScheduled)
            }
            mutableUiState.value = mutableUiState.value.copy(
                serviceFilters = mappedFilters,
                selectedPosition = selectedPosition,
                isScheduleEnabled = isScheduled
            )
        }
    }
}
