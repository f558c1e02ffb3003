/*
 * Renders a list of ride service options as selectable rows, each with a title, icon, optional
 * offer label, fare text, struck-through old fare, benefit text and ETA. onBind drives each row:
 * it sets selection state, the label and the icon, then builds a fare string and an old-fare
 * string. Short trips may swap the old fare for a per-distance price through the negative-surge
 * helpers. bindAvailability then writes the texts and hands off to bindFareEstimate and
 * bindBenefit. All rows share selectedIndex and isExpanded, and a row click changes selectedIndex
 * and rebinds every row, so each row's look is decided only by bind logic.
 */
package me.com.bravono.v2.ui.ride.adapters

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.Locale
import me.com.bravono.R
import me.com.bravono.databinding.ItemServiceFilterBinding
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.firebase.NegativeSurgeVariant
import me.com.bravono.infrastructure.firebase.TranslationManager
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import coil3.transform.RoundedCornersTransformation
import me.com.bravono.infrastructure.service.utils.FareFormatter
import me.com.bravono.infrastructure.service.utils.formatAmount
import me.com.bravono.infrastructure.service.utils.formatPrice
import me.com.bravono.infrastructure.service.utils.formatPriceRange
import me.com.bravono.models.Area
import me.com.bravono.models.FareEstimate
import me.com.bravono.models.ServiceFilter
import me.com.bravono.utils.AppUtils
import me.com.bravono.v2.common.extensions.loadTransformed
import app.velverel.RideHailingRequest

/**
 * serviceFilters is rendered in list order. A null area leaves the currency symbol empty, leaves
 * the country and city parts out of the label key and skips the per-distance price.
 * showFareEstimate switches upfront fares from a single price to a range.
 */
class ServiceFilterV2Adapter(
    private val mContext: Context,
    val serviceFilters: List<ServiceFilter>,
    private var selectedIndex: Int,
    private val showFareEstimate: Boolean,
    private val area: Area?,
    private val mFareEstimateClickListener: () -> Unit,
    private val mRideHailingRequest: RideHailingRequest,
    private val translationManager: TranslationManager,
    private val onServiceFilterClick: (ServiceFilter) -> Unit
) : RecyclerView.Adapter<ServiceFilterV2Adapter.ViewHolderServiceFilter>() {

    /**
     * Written only by the click handler, which stores the param of the row that was tapped.
     */
    private var selectedParam: String = ""
    /**
     * Read only when a row has no fare estimate. There it lets the service benefit show even while
     * a ride request exists.
     */
    private var isExpanded = false

    /**
     * getOrNull gives null when selectedIndex is out of range, for example -1 or any index on an
     * empty list.
     */
    val selectedServiceFilter: ServiceFilter?
        get() = serviceFilters.getOrNull(selectedIndex)

    /**
     * True while no ride request exists. Rows then show a fare-estimate button in place of prices,
     * and the click handler hides the price views.
     */
    private val isRideRequestNull: Boolean
        get() = mRideHailingRequest.requestState == null

    /**
     * Does not notify the adapter, so the new value shows only on rows bound after this call.
     */
    fun setExpanded(expanded: Boolean) {
        this.isExpanded = expanded
    }

    override fun onBindViewHolder(holder: ViewHolderServiceFilter, position: Int) {
        holder.onBind(serviceFilters[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderServiceFilter {
        val binding = ItemServiceFilterBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return ViewHolderServiceFilter(binding)
    }

    override fun getItemCount(): Int {
        return serviceFilters.size
    }

    /**
     * Ids equal positions, so an item's id changes whenever it moves in the list.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    /**
     * Inner, so binding can read the adapter's selectedIndex, area, request and translation
     * manager directly.
     */
    inner class ViewHolderServiceFilter(private val binding: ItemServiceFilterBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val bindings: ItemServiceFilterBinding
            get() = binding

        /**
         * Taken from the freshly inflated layout. bindAvailability restores it on available rows
         * so the grey colour of an unavailable row does not carry over to a recycled view.
         */
        private val defaultOldFareColors = binding.txtOldFare.textColors

        /**
         * A null item returns early and leaves the views as the previous bind left them. The order
         * of the helpers matters, because bindAvailability runs last and overwrites visibilities
         * set by bindSelection and the negative-surge step.
         */
        fun onBind(item: ServiceFilter?) {
            item ?: return

            // Compares against the holder's current adapter position, which is also the value the
            // click handler stores in selectedIndex.
            val  isSelected = selectedIndex == bindingAdapterPosition
            val isDynamicServiceStatusEnabled = item.dynamicServiceStatus == "enabled"
            val isRideRequestNull = isRideRequestNull
            // hasHighSurge needs a request state and hasBenefit needs none, so the two are never
            // both true in one bind.
            val hasHighSurge = mRideHailingRequest.requestState != null && mRideHailingRequest.isSurgeFor(item.param)
            val hasBenefit = item.fareEstimate?.benefit != null && mRideHailingRequest.requestState == null

            bindSelection(isSelected, isDynamicServiceStatusEnabled, isRideRequestNull)
            bindLocalizedLabel(item)

            bindTitleAndIcon(item)

            // price labels
            var fare: String? = ""
            // Both stay empty strings when the item has no fare estimate, and bindAvailability
            // then writes an empty fare.
            var oldFareEstimate: String? = ""

            // Empty when area is null, so prices are formatted without a symbol.
            val symbol = area?.currencySymbol.orEmpty()
            item.fareEstimate?.let { est ->
                fare      = buildFareText(hasBenefit, est, symbol, hasHighSurge)
                oldFareEstimate  = buildFareRangeText(est, symbol)
            }
            val remoteConfig = FirebaseRemoteConfig.getInstance()

            // price estimation and negative surge
            binding.imgNegativeSurgeBanner.visibility = View.GONE
            // Both images are hidden on every bind because views are recycled. Only
            // bindNegativeSurge shows them again, and only for short trips.
            binding.imgNegativeSurgeFire.visibility = View.GONE
            item.fareEstimate?.let { est ->
                if (est.distance < 1.0 || est.duration < 1.0) {
                    // Replaces the range text with a per-distance price, or with null when area is
                    // null. bindNegativeSurge then overwrites it again when the flag is off or the
                    // variant is baseline, so the per-distance text survives only for the banner,
                    // fire and unknown variants.
                    oldFareEstimate = area?.let ( {ar -> buildEstimatePrice(est, ar)})
                    bindNegativeSurge(remoteConfig, item, est, symbol) { fareEstimate -> oldFareEstimate = fareEstimate }
                }
            }

            // ---- availability / fare formatting ---------------------
            val enableDynamicServices = AreaManager.getInstance().currentArea.isDynamicService
            // Variant "C" turns off the unavailable treatment here and in the click handler.
            val dynamicServiceVariant = RemoteConfigProvider.getString("dynamicServicesVariant")
            bindAvailability(item, enableDynamicServices, dynamicServiceVariant, fare, oldFareEstimate, hasBenefit, hasHighSurge)
            // Listeners are set again on every bind so they capture the item now shown by this
            // recycled holder.
            binding.layoutServiceFilter.setOnClickListener { onServiceFilterClicked(item, enableDynamicServices, dynamicServiceVariant, this@ViewHolderServiceFilter, this@ServiceFilterV2Adapter, it) }
            binding.btnFareEstimate.setOnClickListener{ onFareEstimateClicked(this@ServiceFilterV2Adapter,it) }
        }

        // ── Helpers ───────────────────────────────────────────────────────────────────

        private fun bindSelection(isSelected: Boolean, dynamicOn: Boolean, noRequest: Boolean) = with(binding) {
            if (isSelected) {
                layoutServiceFilter.isSelected = dynamicOn
                if (noRequest){
                    txtFare.visibility = View.INVISIBLE
                    txtOldFare.visibility=View.GONE
                    btnFareEstimate.visibility = View.VISIBLE
                }
                txtFare.setTextColor(mContext.resources.getColor(R.color.defaultPinkColor, null))
            } else {
                layoutServiceFilter.isSelected = false
                txtFare.visibility = View.VISIBLE
                txtFare.setTextColor(mContext.resources.getColor(R.color.grey50, null))
                btnFareEstimate.visibility = View.GONE
            }
        }

        /**
         * Keys are built from the lowercased param with spaces as underscores, plus the country
         * and city codes. For param "Eco Plus", country "AA" and city "BB" the keys are
         * "eco_plus_aa_bb" and "eco_plus_aa", and the city-specific translation wins. Any
         * throwable hides the label.
         */
        private fun bindLocalizedLabel(item: ServiceFilter) = with(binding) {
            try {
                val keyWithCity = buildString {
                    append(item.param.lowercase(Locale.getDefault()).replace(" ", "_"))
                    append("_")
                    area?.let {
                        append(it.country.code.lowercase(Locale.getDefault()))
                        append("_")
                        append(it.code.lowercase(Locale.getDefault()))
                    }
                }
                // Removes every occurrence of "_" plus the city code. With a null area the pattern
                // is "_null", so both keys usually come out the same.
                val keyWithoutCity = keyWithCity.replace("_${area?.code?.lowercase(Locale.getDefault())}", "")
                val translationWithCity = translationManager.translate(keyWithCity)
                val translationWithoutCity = translationManager.translate(keyWithoutCity)

                if (translationWithCity != null) {
                    labelOffer.visibility = View.VISIBLE
                    labelOffer.text = translationWithCity
                } else if (translationWithoutCity != null) {
                    labelOffer.visibility = View.VISIBLE
                    labelOffer.text = translationWithoutCity
                } else {
                    labelOffer.visibility = View.GONE
                }
            } catch (e: Throwable) {
                labelOffer.visibility = View.GONE
            }
        }

        private fun bindTitleAndIcon(item: ServiceFilter) = with(binding) {
            // Spaces are removed before the lookup, so "Eco Plus" is looked up as "EcoPlus". The
            // !! throws if description is null, and this helper does not catch it.
            title.text = translationManager.translate(item.description!!.takeIf { it.contains(" ") }?.replace(" ", "") ?: item.description)

            // A remote icon is loaded with rounded corners and card_regular as the placeholder.
            // Otherwise the local iconResource is used.
            if (!item.iconSelector.isNullOrEmpty()) {
                imgServiceFilter.loadTransformed(
                    item.iconSelector,
                    RoundedCornersTransformation(90F),
                    R.drawable.card_regular,
                    null
                )

            } else {
                imgServiceFilter.setImageDrawable(ContextCompat.getDrawable(mContext, item.iconResource))
            }
        }

        /**
         * The branches are checked in order: an area with fixed upfront fares comes first, then
         * upfront estimates, then fixed or equal min and max, then range. Any other format gives
         * null, which leaves txtFare empty. High surge swaps the range bounds for the discounted
         * ones.
         */
        private fun buildFareText(hasBenefit: Boolean, est: FareEstimate, symbol: String, hasHighSurge: Boolean): String? = when {
            area != null && area.fixedUpfrontFare -> {
                if (hasBenefit) formatPrice(true, symbol, est.applyBenefit(est.benefit, est.finalFare))
                else formatPrice(true, symbol, est.fareValueWithVat)
            }
            est.upfront -> {
                if (!showFareEstimate) {
                    formatPrice(true, symbol, est.fareValueWithVat)
                } else {
                    if (hasHighSurge)
                        formatPriceRange(true, symbol, est.discountedMin, est.discountedMax)
                    else
                        formatPriceRange(true, symbol, est.minFareWithVat, est.maxFareWithVat)
                }
            }
            (est.fareDefaultFormat == "fixed" || est.minFareWithVat == est.maxFareWithVat) -> {
                formatPrice(true, symbol, est.fareValueWithVat)
            }
            est.fareDefaultFormat == "range" -> {
                if (hasHighSurge)
                    formatPriceRange(true, symbol, est.discountedMin, est.discountedMax)
                else
                    formatPriceRange(true, symbol, est.minFareWithVat, est.maxFareWithVat)
            }
            else -> null
        }

        /**
         * The result becomes oldFareEstimate, the text later shown struck through in txtOldFare or
         * written into txtFare for non-discount benefits.
         */
        private fun buildFareRangeText(est: FareEstimate, symbol: String): String {
            // A range is shown for "range" prices, or for negotiable ones when estimates are
            // enabled. Otherwise getFinalFare() gives a single price.
            val condition = (est.fareDefaultFormat == "range") || (est.upfront && showFareEstimate)
            if (condition) return formatPriceRange(true, symbol, est.minFareWithVat, est.maxFareWithVat)
            else return formatPrice(true, symbol, est.getFinalFare())
        }

        /**
         * Besides the views, this writes isShowNegativeSurge and negativeSurgeVariant onto the
         * ServiceFilter model. variant_to_show must hold an integer string, because toInt throws
         * otherwise and the bind fails.
         */
        private fun bindNegativeSurge(
            remoteConfig: FirebaseRemoteConfig,
            filter: ServiceFilter,
            est: FareEstimate,
            symbol: String,
            updateUi: (String) -> Unit
        ) = with(binding) {
            if (remoteConfig.getBoolean("show_negative_surge")) {
                filter.isShowNegativeSurge = true
                val variant = remoteConfig.getString("variant_to_show").toInt()
                when (variant) {
                    NegativeSurgeVariant.BANNER_VARIANT.value -> {
                        filter.negativeSurgeVariant = NegativeSurgeVariant.BANNER_VARIANT.value
                        imgNegativeSurgeBanner.visibility = View.VISIBLE
                        // Only the dark theme swaps the drawable. Otherwise the banner keeps the
                        // image its view already has.
                        if (AppUtils.isDarkTheme()) {
                            imgNegativeSurgeBanner.setImageResource(R.drawable.ic_fare_estimate_negative_surge_dark)
                        }
                        imgNegativeSurgeFire.visibility = View.GONE
                    }
                    NegativeSurgeVariant.FIRE_VARIANT.value -> {
                        filter.negativeSurgeVariant = NegativeSurgeVariant.FIRE_VARIANT.value
                        imgNegativeSurgeFire.visibility = View.VISIBLE
                        imgNegativeSurgeBanner.visibility = View.GONE
                    }
                    // Baseline hides the old fare and replaces the per-distance text with the full
                    // trip price or range.
                    NegativeSurgeVariant.BASELINE.value -> {
                        filter.negativeSurgeVariant = NegativeSurgeVariant.BASELINE.value
                        txtOldFare.visibility = View.GONE
                        imgNegativeSurgeFire.visibility = View.GONE
                        imgNegativeSurgeBanner.visibility = View.GONE
                        if ((filter.fareEstimate?.fareDefaultFormat == "range")) {
                            updateUi(formatPriceRange(true, symbol, est.minFareWithVat, est.maxFareWithVat))
                        } else {
                            updateUi(formatPrice(true, symbol, est.getFinalFare()))
                        }
                    }
                    else -> {
                        // Unknown variants count as NONE and keep the per-distance text without
                        // any image.
                        filter.negativeSurgeVariant = NegativeSurgeVariant.NONE.value
                        imgNegativeSurgeFire.visibility = View.GONE
                        imgNegativeSurgeBanner.visibility = View.GONE
                    }
                }
            } else {
                // With the flag off, the full price replaces the per-distance text, as in
                // baseline, but no visibility is changed.
                if ((filter.fareEstimate?.fareDefaultFormat == "range")) {
                    updateUi(formatPriceRange(true, symbol, est.minFareWithVat, est.maxFareWithVat))
                } else {
                    updateUi(formatPrice(true, symbol, est.getFinalFare()))
                }
            }
        }

        /**
         * With an estimate, the old fare is struck through when high surge or a distance under 1
         * meets a positive price. Otherwise high surge shows a free ride. Example: surge with both
         * prices at 0 fails the first check and passes the second, so the row reads as a free ride
         * in green.
         */
        private fun bindFareEstimate(
            hasBenefit: Boolean,
            hasHighSurge: Boolean,
            estimates: String?,
            item: ServiceFilter
        ) = with(binding) {
            item.fareEstimate?.let { est ->
                val originalPrice = est.fareValueWithVat
                val finalPrice = est.getFinalFare()
                val estimatedDiscountedPrice = est.discountedMax
                val shouldApplyOriginalDiscount = (hasHighSurge ||est.distance < 1.0)&&( originalPrice > 0 || estimatedDiscountedPrice>0)
                val shouldApplyDiscountedDiscount =  hasHighSurge && (originalPrice == 0f || estimatedDiscountedPrice == 0f)

                if (shouldApplyOriginalDiscount) {
                    txtOldFare.visibility = View.VISIBLE
                    txtOldFare.text = estimates
                    // The strike flag is OR-ed in here and cleared only on unavailable rows.
                    txtOldFare.paintFlags = txtOldFare.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }
                else if (shouldApplyDiscountedDiscount) {
                    txtFare.text = mContext.getString(R.string.estimate_free_ride)
                    txtFare.setTextColor(ContextCompat.getColor(mContext, R.color.txt_green))
                    txtOldFare.visibility = View.GONE
                }

                var shouldDisplayDiscount = false
                var isEstimateFreeRide = false

                // Both flags depend on the result of applyBenefit. A non-zero result shows the
                // discount, and exactly zero marks the ride as free.
                est.benefit?.let { benefit ->
                    shouldDisplayDiscount = (originalPrice > 0 || (est.getBenefitValue())>0) && (est.applyBenefit(benefit, finalPrice) != 0f)
                    isEstimateFreeRide = (est.applyBenefit(benefit, finalPrice) == 0f)
                }

                bindBenefit(isEstimateFreeRide, shouldDisplayDiscount, hasHighSurge, hasBenefit, estimates ,item)
            } ?: run {
                val benefit = item.serviceBenefit
                if (benefit != null && !hasHighSurge && (isRideRequestNull || isExpanded)) {
                    val formatBenefit = formatBenefitValue(
                        benefit.valueType,
                        benefit.type,
                        translationManager.translate("cashback") ?: "",
                        translationManager.translate("save") ?: "",
                        benefit.value.toString(),
                        area?.currencySymbol ?: ""
                    )
                    txtBenefit.visibility = View.VISIBLE
                    txtFare.text = ""
                    txtBenefit.text = formatBenefit
                } else {
                    txtBenefit.visibility = View.GONE
                    txtOldFare.visibility = View.GONE
                    txtFare.setTextColor(mContext.resources.getColor(R.color.defaultHeadingColor, null))
                }
            }
        }

        /**
         * Called only from inside bindFareEstimate's estimate branch, so item.fareEstimate is
         * present here. hasBenefit already implies that no ride request exists.
         */
        private fun bindBenefit( isFreeRide: Boolean, shouldDisplayDiscount: Boolean, hasHighSurge: Boolean, hasBenefit: Boolean ,estimates: String?, item: ServiceFilter ) = with(binding) {
            if (hasBenefit && shouldDisplayDiscount) {
                    val finalPrice = item.fareEstimate.finalFare
                    val benefitValue = item.fareEstimate.applyBenefit(item.serviceBenefit, item.fareEstimate.getFinalFare())
                    // Final fare minus the benefit result. For example, 100 and 20 give 80.0,
                    // which is shown inside the cashback text.
                    val discountedPrice = (finalPrice - benefitValue).toDouble()
                    txtOldFare.visibility = View.VISIBLE
                    txtOldFare.text = estimates
                    txtOldFare.paintFlags = txtOldFare.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                    val cashback = ((item.fareEstimate)).formatBenefit(
                        translationManager.translate("cashback"),
                        translationManager.translate("save"),
                        formatAmount(true, area?.currencySymbol, discountedPrice)
                    )
                    txtBenefit.visibility = View.VISIBLE
                    txtBenefit.text = cashback
                // Benefit types other than "discount" drop the strike-through line and show the
                // estimate as the plain fare.
                if (item.serviceBenefit.type != "discount") {
                    txtOldFare.visibility = View.GONE
                    txtFare.text = estimates
                }

            } else if (hasBenefit && isFreeRide) {

                val cashback = ((item.fareEstimate)).formatBenefit(
                    translationManager.translate("cashback"),
                    translationManager.translate("save"),
                    formatAmount(true, area?.currencySymbol, item.fareEstimate.fareValueWithVat.toDouble()))

                txtFare.text = translationManager.translate("estimate_free_ride")
                txtOldFare.visibility = View.GONE
                txtBenefit.visibility = View.VISIBLE
                txtBenefit.text = cashback
            } else {
                // Under high surge the struck old fare set by bindFareEstimate stays visible, and
                // only the benefit text is hidden.
                if (!hasHighSurge) {
                    txtOldFare.visibility = View.GONE
                    txtBenefit.visibility = View.GONE
                } else {
                    txtBenefit.visibility = View.GONE
                }
            }
        }

        /**
         * The unavailable test matches the click handler's early return, so the two must change
         * together. An unavailable row is dimmed to half alpha, and the fare and estimate values
         * passed in are not used.
         */
        private fun bindAvailability( item: ServiceFilter, enableDynamicServices: Boolean, variant: String, fare: String?, estimates: String?, hasBenefit: Boolean, hasHighSurge: Boolean ) = with(binding) {
            if (item.dynamicServiceStatus != null &&
                enableDynamicServices &&
                item.dynamicServiceStatus != "enabled" &&
                variant != "C"
            ) {

                txtFare.text = translationManager.translate("currently")
                txtFare.setTextColor(mContext.resources.getColor(R.color.lightGreyTextColor, null))
                txtFare.visibility = View.VISIBLE
                txtOldFare.visibility = View.VISIBLE
                txtOldFare.setTextColor(mContext.resources.getColor(R.color.lightGreyTextColor, null))
                txtOldFare.text = translationManager.translate("unavailable")
                layoutServiceFilter.alpha = 0.5f
                btnFareEstimate.visibility = View.GONE
                txtEta.text = ""
                txtBenefit.visibility = View.GONE
                // Strike-through is OR-ed into txtOldFare elsewhere and is cleared only here.
                // Clearing it matters because recycled views keep their paint flags. Only the
                // strike-through flag is dropped.
                txtOldFare.paintFlags = txtOldFare.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()

            } else {
                // Alpha and old-fare colour are reset because a recycled view may last have shown
                // an unavailable row.
                layoutServiceFilter.alpha = 1f
                txtOldFare.setTextColor(defaultOldFareColors)
                txtFare.text = fare
                txtEta.text = item.eta

                bindFareEstimate(hasBenefit, hasHighSurge, estimates, item)
                // ── NEGATIVE SURGE ────────────────────────────────────────────

                if (!hasHighSurge && (!FirebaseRemoteConfig.getInstance().getBoolean("show_negative_surge") || FirebaseRemoteConfig.getInstance().getString("variant_to_show").toInt() == NegativeSurgeVariant.BASELINE.value)
                ) {
                    // Without high surge, the old fare stays visible only when negative surge is
                    // on with a non-baseline variant. Any other case hides the strike-through that
                    // bindFareEstimate may have shown.
                    txtOldFare.visibility = View.GONE
                }
            }
        }

        /**
         * Gives a price per unit of distance. For a fixed fare of 12 over distance 0.5 it formats
         * 24. For a range of 10 to 14 it passes 20 and 28 through the current FareFormatter, and
         * each bound becomes 0.0 when no formatter exists.
         */
        private fun buildEstimatePrice(est: FareEstimate, area: Area): String =
            if (area.fixedUpfrontFare || est.fareDefaultFormat == "fixed" || est.minFareWithVat == est.maxFareWithVat) {
                formatPrice(true, area.currencySymbol, est.finalFare / est.distance)
            } else {
                val minPrice = FareFormatter.current()?.convertPrice((est.minFareWithVat / est.distance).toDouble()) ?: 0.0
                val maxPrice = FareFormatter.current()?.convertPrice((est.maxFareWithVat / est.distance).toDouble()) ?: 0.0
                formatPriceRange(true, area.currencySymbol, minPrice, maxPrice)
            }

        /**
         * Unavailable rows ignore taps. The direct view changes are followed by
         * notifyDataSetChanged, which rebinds every row, so bindSelection has the final say. A
         * holder without a position stores -1, and selectedServiceFilter then returns null.
         */
        private fun onServiceFilterClicked(
            item: ServiceFilter,
            enableDynamicServices: Boolean,
            variant: String,
            holder: ViewHolderServiceFilter, adapter: ServiceFilterV2Adapter, view: View
        ) {
            // Short-circuit if service is unavailable
            if (item.dynamicServiceStatus != null && item.dynamicServiceStatus != "enabled" && enableDynamicServices && variant != "C") return
            holder.bindings.layoutServiceFilter.isSelected = false
            if (adapter.isRideRequestNull) {
                holder.bindings.txtFare.visibility = View.GONE
                holder.bindings.txtOldFare.visibility = View.GONE
                holder.bindings.btnFareEstimate.visibility = View.GONE
            }
            selectedIndex = holder.bindingAdapterPosition
            notifyDataSetChanged()
            holder.bindings.layoutServiceFilter.isSelected = true
            // Runs after selectedIndex is updated, so the listener reads the new
            // selectedServiceFilter.
            adapter.onServiceFilterClick(item)
            if (!selectedParam.equals(item.param, ignoreCase = true)) {
                selectedParam = item.param
            }
        }

        /**
         * Calls the adapter's listener first, then records the click in analytics.
         */
        private fun onFareEstimateClicked(adapter: ServiceFilterV2Adapter, view: View) {
            adapter.mFareEstimateClickListener()
            AnalyticsTracker.getInstance().trackFareEstimateClicked()
        }
    }

    /**
     * A percentage uses " % " as the suffix, and any other value type uses the currency symbol.
     * For example, "discount" with "Save", 10 and a percentage gives "Save 10 % ", and a cashback
     * of 5 with "$" gives "5 $ Cashback".
     */
    fun formatBenefitValue(
        valueType: String,
        type: String,
        cashBack: String,
        save: String,
        value: String,
        currencySymbol: String
    ): String {
        val currencySuffix = if (valueType == "percentage") " % " else " $currencySymbol "
        return if (type == "discount") {
            "$save $value$currencySuffix"
        } else {
            "$value$currencySuffix$cashBack"
        }
    }
}
