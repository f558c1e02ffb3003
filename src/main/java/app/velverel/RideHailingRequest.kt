package app.velverel

import android.content.Context
import annotations.PresenterKeep
import app.places.RestaurantDTO
import androidx.annotation.VisibleForTesting
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.annotations.SerializedName
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import me.com.bravono.application.EasyApp
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.domain.ride.model.Voucher
import me.com.bravono.infrastructure.database.CreditCardRecord
import me.com.bravono.infrastructure.database.HyperPayCardRecord
import me.com.bravono.infrastructure.database.Record
import me.com.bravono.infrastructure.preferences.PreferenceStore
import me.com.bravono.infrastructure.service.utils.core.GsonUtils
import me.com.bravono.models.Area
import me.com.bravono.models.ServiceFilter
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v2.ui.ride.utils.AddressSource
import me.com.bravono.v2.ui.ride.utils.RideFeature
import me.com.bravono.v2.ui.ride.utils.RideRequestState

/**
 * The class is responsible for data synchronization and persisting.
 *
 * Version 2 of Ride Hailing Request
 */
@PresenterKeep
class RideHailingRequest {

    @SerializedName("ride_feature")
    var rideFeature: RideFeature? = null
        set(value) {
            field = value
            persistAsync()
        }
    @SerializedName("lastPickup")
    var lastPickup: AddressV2? = null
        set(value) {
            field = value
            persistAsync()
        }
    @SerializedName("lastDropOff")
    var lastDropOff: AddressV2? = null
        set(value) {
            field = value
            persistAsync()
        }

    @SerializedName("serviceType")
    var serviceType: String? = null
        set(value) {
            field = value
            persistAsync()
        }

    /**
     * useWallet has no saving setter. Like the landmark IDs and dropOffArea, it reaches the store
     * only when another setter or persistAsync runs.
     */
    @SerializedName("useWallet")
    var useWallet: Boolean = false

    /**
     * Holds the last CTA that was used.
     */
    @SerializedName("cta")
    var requestState: RideRequestState? = null
        set(value) {
            field = value
            persistAsync()
        }

    @SerializedName("proxy_param")
    var proxyParam: String? = null
        set(value) {
            field = value
            persistAsync()
        }

    /**
     * Is this data ready to be used for Ride Request?
     */
    var ready: Boolean = false

    /**
     * marks whether or not the data was validated and verified for Ride Request sake.
     */
    var validated: Boolean = false

    var quote: RestaurantDTO? = null
        set(value) {
            field = value
            persistAsync()
        }

    /**
     * Used to recognize whether the Ride Request UI is in its default state or in Express Mode.
     */
    var expressMode: Boolean = false

    @SerializedName("voucher")
    var voucher: Voucher? = null
        set(value) {
            field = value
            persistAsync()
        }

    @SerializedName("serviceFilter")
    var serviceFilter: ServiceFilter? = null
        set(value) {
            field = value
            persistAsync()
        }

    @SerializedName("travelTime")
    var travelTime: Int? = null
        set(value) {
            field = value
            persistAsync()
        }

    @SerializedName("travelDistance")
    var travelDistance: Int? = null
        set(value) {
            field = value
            persistAsync()
        }

    @SerializedName("dropOffCountryCode")
    var dropOffCountryCode: String? = null
        set(value) {
            field = value
            persistAsync()
        }

    /**
     * Set when [pickupAddress] is changed.
     */
    @SerializedName("pickupChanged")
    private var pickupChanged: Boolean = false

    /**
     * Set when [dropOffAddress] is changed.
     */
    @SerializedName("dropOffChanged")
    private var dropOffChanged: Boolean = false

    /**
     * Landmark ID of the pickup.
     */
    @SerializedName("pickup_landmark_id")
    var pickupLandmarkId: String? = null

    /**
     * Landmark ID of the dropoff.
     */
    @SerializedName("dropoff_landmark_id")
    var dropoffLandmarkId: String? = null

    /**
     * The drop off area.
     */
    @SerializedName("drop_off_area")
    var dropOffArea: Area? = null

    /**
     * The pickup area.
     */
    @SerializedName("pickup_area")
    var pickupArea: Area? = null

    @SerializedName("contact_number")
    var contactNumber: String? = null

    /**
     * Set when the request was started from an app shortcut.
     */
    @SerializedName("is_from_shortcut")
    var isFromShortcut: Boolean = false

    @SerializedName("pickup_time")
    var pickupTime: String? = null
        set(value) {
            field = value
            persistAsync()
        }

    @SerializedName("fare_id")
    var fareId: String? = null
        set(value) {
            field = value
            persistAsync()
        }

    @SerializedName("pickupAddress")
    var pickupAddress: AddressV2? = null
        set(value) {
            field = value
            // The change flag is set on every assignment, including null or the same address, and
            // stays set until clearChangeFlags() or reset().
            pickupChanged = true
            persistAsync()
        }
    @SerializedName("dropOffAddress")
    var dropOffAddress: AddressV2? = null
        set(value) {
            field = value
            dropOffChanged = true
            persistAsync()
        }

    var dropoffAddress: AddressV2?
        get() = dropOffAddress
        set(value) {
            dropOffAddress = value
        }

    @SerializedName("pickupAddressSource")
    var pickupAddressSource: AddressSource? = null
        set(value) {
            field = value
            persistAsync()
        }

    @SerializedName("destinationAddressSource")
    var destinationAddressSource: AddressSource? = null
        set(value) {
            field = value
            persistAsync()
        }

    /**
     * Flag used to make it not save upon updating values.
     */
    private val updating = AtomicBoolean(false)

    @SerializedName("mSaveLock")
    private val saveLock = Any()

    @SerializedName("defaultServiceParam")
    var defaultServiceParam: String? = AreaManager.getInstance().currentArea?.defaultServiceParam
        set(value) {
            field = value
            persistAsync()
        }

    @SerializedName("rideArea")
    var rideArea: Area =
        AreaManager.getInstance()?.currentArea ?: Area()
        set(value) {
            field = value
            // keep the fixed upfront fare of the current area
            AreaManager.getInstance()?.currentArea?.let {
                // This changes the assigned Area object itself. If the current area has
                // fixedUpfrontFare 20 and the new area has 35, the stored area ends up with 20.
                field.fixedUpfrontFare = it.fixedUpfrontFare
            }
            persistAsync()
        }

    /**
     * Holds state of Wait time selection at high level.
     */
    @SerializedName("wait_time")
    var waitTime: Boolean = true
        set(value) {
            field = value
            persistAsync()
        }

    /**
     * The selected payment method type: money, ccard, wallet or tabby.
     */
    @SerializedName("paymentMethodType")
    private var paymentMethodType: String = "money"

    @SerializedName("paymentMethodCardRecord")
    var creditCardRecord: CreditCardRecord = CreditCardRecord()

    @SerializedName("paymentMethodHyperCardRecord")
    var hyperPayCardRecord: HyperPayCardRecord = HyperPayCardRecord()

    /**
     * Mode used to tests to instantiate using Shared Preferences class.
     * Default is false.
     */
    private var testMode = false

    @VisibleForTesting
    private constructor()

    private constructor(testMode: Boolean) {
        this.testMode = testMode
    }

    /**
     * Synchronizes data using ExecutorService to do so.
     */
    private fun persistAsync() {
        // While reset() holds the updating flag, setters skip saving so the batch of assignments
        // is written once at the end.
        if (updating.get()) {
            return
        }
        // Each write serializes the whole object, so any setter saves every field, including those
        // with plain setters. Writes run off the calling thread, and the lock keeps two snapshots
        // from writing to the store at the same time.
        val e = persistExecutor
        e.execute {
            synchronized(saveLock) {
                val json = GsonUtils.toJson(this)
                // Test mode writes to the "test" preferences file under the same key, which is
                // where load(true) reads it back.
                if (testMode) {
                    EasyApp.appContext().getSharedPreferences("test", Context.MODE_PRIVATE).edit()
                        .putString("KEY_DATA_PERSIST", json).apply()
                } else {
                    PreferenceStore.saveValue("KEY_DATA_PERSIST", json)
                }
            }
        }
    }

    /**
     * @return true if a voucher is selected and the addresses were changed. False otherwise.
     */
    fun hasChanges(): Boolean = voucher != null && (pickupChanged || dropOffChanged)

    fun isMoneyPayment() = paymentMethodType == "money"

    fun isCardPayment() = paymentMethodType == "ccard"

    fun isWalletPayment() = paymentMethodType == "wallet"

    fun isTabbyPayment() = paymentMethodType == "tabby"

    /** Whether the picked service is [param] and runs under a surge (multiplier above 1). */
    fun isSurgeFor(param: String?): Boolean =
        serviceFilter?.let { it.param == param && it.surgePriceMultiplier > 1.0 } ?: false

    /**
     * @return true if the [serviceName] is supported by the selected voucher, or if the voucher
     * has no service names. False if there's no voucher.
     */
    fun supportsService(serviceName: String): Boolean {
        // A voucher with no service names accepts every service. Otherwise a stored name must
        // contain serviceName, ignoring case, so "Taxi" matches "taxi_plus".
        return voucher?.let { selected ->
            selected.servicesNames.isEmpty() || selected.servicesNames.any {
                it.contains(serviceName, true)
            }
        } ?: false
    }

    /**
     * @return whether or not the [selectedPaymentMethod] is supported by the selected voucher.
     * False if there's no voucher.
     */
    fun supportsPaymentMethod(selectedPaymentMethod: String): Boolean {
        // Needs an exact type match. A missing voucher or a null payment method list gives false.
        return voucher?.paymentMethods?.any {
            it.type == selectedPaymentMethod
        } ?: false
    }

    fun setPaymentCard(card: Record) {
        // The type becomes "ccard" for any Record. Only the record slot matching the card's
        // subtype is replaced, and the other slot keeps its previous card.
        paymentMethodType = "ccard"
        when(card) {
            is CreditCardRecord -> creditCardRecord = card
            is HyperPayCardRecord -> hyperPayCardRecord = card
        }
        persistAsync()
    }

    fun reset() {
        // The flag must be set before the assignments below and cleared before the final save, or
        // the last persistAsync would be skipped.
        updating.set(true)
        this.defaultServiceParam = null
        this.voucher = null
        this.serviceFilter = null
        this.travelTime = null
        this.travelDistance = null
        this.dropOffCountryCode = null
        this.pickupChanged = false
        this.dropOffChanged = false
        this.pickupTime = null
        this.pickupTime = null
        this.rideArea = AreaManager.getInstance().currentArea
        this.pickupAddress = null
        this.dropOffAddress = null
        this.pickupAddressSource = null
        this.destinationAddressSource = null
        this.rideFeature = null
        this.useWallet = false
        this.proxyParam = null
        this.requestState = null
        this.paymentMethodType = "money"
        this.creditCardRecord = CreditCardRecord()
        this.hyperPayCardRecord = HyperPayCardRecord()
        updating.set(false)
        this.quote = null
        persistAsync()
    }

    /**
     * The flags are serialized, so clearing them is saved too. Otherwise a reload would bring back
     * stale changes.
     */
    fun clearChangeFlags() {
        pickupChanged = false
        dropOffChanged = false
        persistAsync()
    }

    fun clearAddresses() {
        dropOffAddress = null
        pickupAddress = null
        dropOffCountryCode = null
        lastDropOff = null
        lastPickup = null
        pickupAddressSource = null
        destinationAddressSource = null
        persistAsync()
    }

    fun setSelectedCard(card: Record) = setPaymentCard(card)

    fun clearCard() = resetPayment()

    fun resetPayment() {
        creditCardRecord = CreditCardRecord()
        hyperPayCardRecord = HyperPayCardRecord()
        persistAsync()
    }

    fun clearDropOffDetails() {
        dropOffAddress = null
        dropOffCountryCode = null
        lastDropOff = null
        persistAsync()
    }

    fun clearVoucher() {
        voucher = null
        persistAsync()
    }

    fun getPaymentMethodType() = paymentMethodType

    /**
     * Sets the payment method type and clears card out.
     *
     * @throws IllegalArgumentException check if use is valid.
     */
    fun setPaymentMethodType(type: String) {
        // "ccard" is rejected here, so cards must go through setPaymentCard(). Both card records
        // are cleared on every accepted type.
        if (!arrayOf(
                "money",
                "wallet",
                "tabby"
            ).contains(type)
        ) {
            throw IllegalArgumentException("Unacceptable type ($type) passed. Only money or wallet are accepted in this method")
        }
        paymentMethodType = type
        creditCardRecord = CreditCardRecord()
        hyperPayCardRecord = HyperPayCardRecord()
        persistAsync()
    }

    companion object {

        /** Shared pool for persistAsync writes; idle threads are released by the pool. */
        private val persistExecutor = Executors.newCachedThreadPool()

        /**
         * loads data from shared preferences.
         * @param testMode is the mode used to tests to instantiate using Shared Preferences class.
         * @return [RideHailingRequest] instance of seralized data.
         */
        fun load(testMode: Boolean): RideHailingRequest {
            // Reads from the same place persistAsync writes for the given mode.
            val data = if (testMode) {
                EasyApp.appContext().getSharedPreferences("test", Context.MODE_PRIVATE)
                    .getString("KEY_DATA_PERSIST", null)
            } else {
                PreferenceStore
                    .getValueOrDefault<String>(
                        "KEY_DATA_PERSIST",
                        null
                    )
            }

            // Both a missing key and an empty string start from a fresh instance.
            return if (data.isNullOrEmpty()) {
                newInstance(testMode)
            } else {
                parseJson(data, testMode)
            }
        }

        /**
         * Tries to parse the Json that is persisted [parseJson] and returns a new instance otherwise.
         * all exceptions are catched and reported to Crashlytics.
         */
        private fun parseJson(json: String, testMode: Boolean): RideHailingRequest = runCatching {
            GsonUtils.fromJsonClass(
                json,
                RideHailingRequest::class.java
            )!!.apply { this.testMode = testMode }
        }.onFailure {
            FirebaseCrashlytics.getInstance().apply {
                log("RideHailingRequestV2 parsing failed")
                // Only the first 1024 characters are attached to keep the key bounded. The full
                // length is recorded separately so truncation is visible.
                setCustomKey("json", json.take(1024))
                setCustomKey("length", json.length)
                recordException(it)
            }
        }.getOrElse {
            // Any parse failure yields a fresh instance, so a corrupt payload never stops loading.
            newInstance(testMode)
        }

        private fun newInstance(testMode: Boolean) = RideHailingRequest(testMode)

        /**
         * Should be used only for tests.
         */
        @VisibleForTesting
        fun create(): RideHailingRequest {
            return RideHailingRequest()
        }
    }
}
