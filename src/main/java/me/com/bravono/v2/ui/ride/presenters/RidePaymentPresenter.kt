/*
 * Backs the card payment screen: it checks the customer's payment status with one retry, fetches
 * saved cards for a payment service, and applies a voucher code against the chosen card or method.
 * Card lists that arrive while no view is attached are cached, then delivered by attachView.
 * Voucher outcomes go to the PaymentListener, not the view, and each result hands back the record
 * and payment service.
 */
package me.com.bravono.v2.ui.ride.presenters

import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import app.position.PositionDTO
import app.ride.ui.CardsCallback
import app.velverel.PaymentMethodFlags
import app.velverel.RideHailingRequest
import me.com.bravono.domain.managers.VoucherService
import me.com.bravono.domain.ride.model.Voucher
import me.com.bravono.infrastructure.database.CreditCardRecord
import me.com.bravono.infrastructure.database.HyperPayCardRecord
import me.com.bravono.infrastructure.database.Record
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.utils.core.ObjectUtils
import me.com.bravono.v2.common.model.PaymentMethodDescriptionsModel
import me.com.bravono.v2.ui.ride.interactors.CardPaymentInteractor
import me.com.raltatia.repos.TranslationManager

class RidePaymentPresenter(
    private var view: CardsCallback?,
    var rideRequest: RideHailingRequest,
    val paymentListener: PaymentListener,
    private val interactor: CardPaymentInteractor,
    private val translationManager: TranslationManager,
) {

    /**
     * Receives voucher results from submitPayment. The record is null unless the payment used a
     * credit card or HyperPay record.
     */
    interface PaymentListener {
        fun onVoucherApplied(voucher: Voucher, record: Record?, paymentService: String)
        fun onPaymentFailed(record: Record?, paymentService: String)
        fun onPaymentFailedWithMessage(
            message: String?,
            record: Record?,
            paymentService: String
        )
    }

    /**
     * Set only by the credit card callback while no view is attached; attachView checks
     * isInitialized before reading it.
     */
    private lateinit var creditCards: ArrayList<CreditCardRecord>
    private var hyperPayCards
            : ArrayList<HyperPayCardRecord>? = null
    private lateinit var configs: PaymentMethodFlags
    /**
     * Set to PENDING while a cached card list waits for a view; every attachView resets it to
     * NO_PENDING.
     */
    private var pendingUpdate = NO_PENDING

    fun loadCustomer(isWallet: Boolean, customerRepository: CustomerRepositoryImpl) {
        loadCustomerWithRetry(isWallet, customerRepository, 0)
    }

    /**
     * Builds the coordinates from the request's drop-off address, or returns null when that
     * address is absent; createPickupLocation passes the null on.
     */
    private fun getPickupLatLng(): LatLng? {
        rideRequest.dropOffAddress?.let {
            return LatLng(it.latitude, it.longitude)
        }
        return null
    }

    private fun createPickupLocation(): PositionDTO? {
        val position = PositionDTO()
        val latLng = getPickupLatLng()
        if(latLng == null)
            return null
        else {
            position.latitude = latLng.latitude
            position.longitude = latLng.longitude
            return position
        }
    }

    /**
     * Reads the request's pickup address after passing it through ObjectUtils.requireNonNull, so
     * the code relies on that address being set.
     */
    private fun getCustomerLatLng(): LatLng {
        val address = ObjectUtils.requireNonNull(rideRequest.pickupAddress)
        return LatLng(address.latitude, address.longitude)
    }

    private fun createCustomerLocation(): PositionDTO {
        val position = PositionDTO()
        position.latitude = getCustomerLatLng().latitude
        position.longitude = getCustomerLatLng().longitude

        return position
    }

    /**
     * Attempts count from 0, and any call with a count above 1 returns at once. The status check
     * therefore runs at most twice: attempt 0, then attempt 1 after a failure. A second failure
     * calls with 2, which stops without reporting anything.
     */
    private fun loadCustomerWithRetry(
        isWallet: Boolean,
        customerRepository: CustomerRepositoryImpl,
        count: Int
    ) {
        if (count > 1) return
        interactor.checkPaymentStatus(
            isWallet,
            RetryCustomerCallback(customerRepository, isWallet, this, count)
        )
    }

    /**
     * Carries the attempt number, so a failure re-enters loadCustomerWithRetry with attempt + 1
     * through the presenter field.
     */
    class RetryCustomerCallback(
        private val customerRepository: CustomerRepositoryImpl,
        private val isWallet: Boolean,
        private val presenter: RidePaymentPresenter,
        private val attempt: Int
    ) : CardPaymentInteractor.PaymentCallback {
        override fun onSuccess() {
            // Overwrites the cached customer's isWallet with the requested flag, records one of
            // two analytics events depending on that flag, and saves the customer asynchronously.
            // Nothing is reported to the view.
            with(customerRepository.customer) {
                isWallet = this@RetryCustomerCallback.isWallet

                if (isWallet){
                    AnalyticsTracker.getInstance().trackTripStarted()
                }else{
                    AnalyticsTracker.getInstance().trackAddressSaved()
                }

                customerRepository.saveCustomerAsync(this )
            }

        }

        override fun onFailure() {

            presenter.loadCustomerWithRetry(isWallet, customerRepository, attempt + 1)
        }
    }

    /**
     * Each card callback either forwards its list to the attached view or, when no view is
     * attached, caches the list and its flags and marks the update pending.
     */
    fun loadPaymentCards(paymentService: String) {
        interactor.loadCards(paymentService, object : CardPaymentInteractor.CardsCallback {
            override fun onCreditCards(
                cardRecords: ArrayList<CreditCardRecord>,
                configs: PaymentMethodFlags
            ) {
                if (view == null) {
                    creditCards = cardRecords
                    this@RidePaymentPresenter.configs = configs
                    pendingUpdate = PENDING
                    return
                }
                view?.onCreditCardsLoaded(cardRecords, configs)
            }

            override fun onHyperPayCards(
                cardRecords: ArrayList<HyperPayCardRecord>,
                configs: PaymentMethodFlags
            ) {
                if (view == null) {
                    hyperPayCards = cardRecords
                    this@RidePaymentPresenter.configs = configs
                    pendingUpdate = PENDING
                    return
                }
                view?.onHyperPayCardsLoaded(cardRecords, configs)
            }
        })
    }

    /**
     * An empty remote config string yields null; any other string is parsed by Gson into the
     * descriptions model.
     */
    fun getPaymentMethodDescriptions(): PaymentMethodDescriptionsModel? {
        val jsonString = RemoteConfigProvider.getRemoteString("payment_method_descriptions")
        if(jsonString.length > 0)
            return Gson().fromJson(jsonString, PaymentMethodDescriptionsModel::class.java)
        return null
    }

    /**
     * Chooses the voucher call by the record's runtime type. Credit card and HyperPay records each
     * have their own call; anything else, including null, uses the plain call and reports a null
     * record back. Every branch sends the service filter param and both locations.
     */
    fun submitPayment(code: String?, record: Record?, paymentMethod: String) {

        if(record is CreditCardRecord){
            VoucherService.getInstance(translationManager).applyCreditCardVoucher(code, record, paymentMethod, rideRequest.serviceFilter?.param, createCustomerLocation(), createPickupLocation(), object: VoucherService.VoucherCallback{

                override fun onVoucherApplied(result: Voucher) {
                    paymentListener.onVoucherApplied(result, record, paymentMethod)
                }

                override fun onFailedWithMessage(message: String?) {
                    // A null message from the voucher service reaches the listener as "invalid".
                    paymentListener.onPaymentFailedWithMessage(message ?: "invalid", record, paymentMethod)
                }

                override fun onUnknownError() {
                    paymentListener.onPaymentFailed(record, paymentMethod)
                }
            })
        }else if(record is HyperPayCardRecord){
            VoucherService.getInstance(translationManager).applyHyperPayVoucher(code, record, paymentMethod, rideRequest.serviceFilter?.param, createCustomerLocation(), createPickupLocation(), object: VoucherService.VoucherCallback{

                override fun onVoucherApplied(result: Voucher) {
                    paymentListener.onVoucherApplied(result, record, paymentMethod)
                }

                override fun onFailedWithMessage(message: String?) {
                    paymentListener.onPaymentFailedWithMessage(message ?: "invalid", record, paymentMethod)
                }

                override fun onUnknownError() {
                    paymentListener.onPaymentFailed(record, paymentMethod)
                }
            })
        }else{
            VoucherService.getInstance(translationManager).applyVoucher(code, paymentMethod, rideRequest.serviceFilter?.param, createCustomerLocation(), createPickupLocation(), object: VoucherService.VoucherCallback{

                override fun onVoucherApplied(result: Voucher) {
                    paymentListener.onVoucherApplied(result, null, paymentMethod)
                }

                override fun onFailedWithMessage(message: String?) {
                    paymentListener.onPaymentFailedWithMessage(message ?: "invalid", null, paymentMethod)
                }

                override fun onUnknownError() {
                    paymentListener.onPaymentFailed(null, paymentMethod)
                }
            })
        }
    }

    fun detachView() {
        view = null
    }

    /**
     * Stores the new view before replaying cached lists, then clears the pending state whether or
     * not anything was delivered.
     */
    fun attachView(view: CardsCallback) {
        this.view = view
        // Deliver cards that arrived while no view was attached
        if (pendingUpdate == PENDING) {
            if (this::creditCards.isInitialized) {
                view.onCreditCardsLoaded(creditCards, configs)
            }
            hyperPayCards?.let { view.onHyperPayCardsLoaded(it, configs) }
        }
        pendingUpdate = NO_PENDING
    }

    companion object {
        private const val NO_PENDING = 0
        private const val PENDING_FLAG = 1
        private const val PENDING = PENDING_FLAG
    }
}
