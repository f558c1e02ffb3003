/*
 * Drives the ride-request screen. It chooses how a ride is submitted from the payment method,
 * applies vouchers and fare estimates, and picks saved cards. Cash rides go straight to
 * submitRideRequest. Tabby rides first need a token, and without one Tabby registration starts
 * instead. Every other method fetches the daily wallet report through the interactor, and
 * WalletValidationCallback then decides between a surcharge, a top-up prompt and submission.
 * Results come back through interactor and voucher callbacks that write to the shared mView and
 * mRideHailingRequest. Because of that, the order in which those callbacks fire decides what the
 * screen shows last.
 */
package me.com.bravono.v2.ui.ride.presenters

import android.text.TextUtils
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import app.dto.HyperPaymentRequest
import me.com.bravono.R
import me.com.bravono.application.EasyApp
import me.com.bravono.domain.managers.VoucherService
import me.com.bravono.domain.ride.model.RideData
import me.com.bravono.domain.ride.model.Voucher
import me.com.bravono.domain.ride.service.RideManager2
import me.com.bravono.infrastructure.database.CreditCardRecord
import me.com.bravono.infrastructure.database.HyperPayCardRecord
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.infrastructure.service.utils.core.CrashReporter
import me.com.bravono.models.FareEstimate
import me.com.bravono.models.ServiceFilter
import me.com.bravono.models.WalletDetailsV2
import me.com.bravono.utils.AppConstants
import me.com.bravono.v2.RecentAddressStore
import me.com.bravono.v2.common.model.Wallet
import me.com.bravono.v2.common.utils.DateHelper
import me.com.bravono.v2.ui.ride.interactors.RideBillingInteractor
import me.com.bravono.v2.ui.tabbyPay.presenters.TabbyPayRegistrationPresenter
import me.com.bravono.v3.promo.ui.viewmodel.PromoCodeViewmodel
import me.com.bravono.v3.shortcut.RideRequestPrefs
import me.com.raltatia.repos.TranslationManager
import app.position.PositionDTO
import app.promo2.PromoAction
import app.ride.request.RideRequestHolder
import app.velverel.PaymentMethodTooltipConfigsData
import app.velverel.RideHailingRequest
import app.startup.ConfigHolder
import app.ride.ui.RideView2

/**
 * mRideHailingRequest is shared with the nested callback classes, which read and change it through
 * the presenter reference. A payment type or card set there affects every later check in this
 * presenter.
 */
class RideRequestPresenter(
    private val mView: RideView2,
    private val mInteractor: RideBillingInteractor,
    private val translationManager: TranslationManager,
    private val mRecentsCache: RecentAddressStore,
    private val mRideHailingRequest: RideHailingRequest,
    private val mTabbyPayRegistrationPresenter: TabbyPayRegistrationPresenter,
    private val serviceFilters: ArrayList<ServiceFilter>?,
    private val promoViewmodel: PromoCodeViewmodel
) {

    companion object {
        /**
         * Highest retry count that still triggers another call in WalletDetailsCallback. Starting
         * from 0, a run of failures retries with 1, 2 and 3, then stops when the count-3 call
         * fails, so there are at most four requests in all.
         */
        private const val RETRY_LIMIT = 2
    }

    /**
     * Set only by applyVoucher, to mark that the request's own voucher is being re-applied. The
     * voucher callbacks then route errors to the generic messages and return early. Every voucher
     * callback resets it.
     */
    private var voucherApplied = false
    /**
     * Latest estimates passed to updateFareEstimates, kept so applyFareEstimates can merge them
     * into serviceFilters. It stays null until the first update.
     */
    private var fareEstimates: ArrayList<FareEstimate>? = null

    /**
     * Does nothing when the request carries no voucher or the voucher has no code. Otherwise it
     * sets the flag before the search, so whichever callback answers takes the re-apply branch.
     */
    fun applyVoucher() {
        mRideHailingRequest.voucher?.code?.let {
            voucherApplied = true
            searchVoucher(it, false)
        }
    }

    /**
     * fare, base, limit and the wallet are used only on the wallet-report path. Cash submission
     * ignores them.
     */
    fun requestRide(
        fare: Float,
        base: Float,
        limit: Float,
        balanceAndValidation: Wallet,
        tabbyPayToken: String
    ) {
        // The parentheses do nothing; the cash path submits without any balance check.
        if (mRideHailingRequest.isMoneyPayment()) {
            (submitRideRequest())
        } else if (mRideHailingRequest.isTabbyPayment()) {
            // A token from remote config, from this argument or from preferences is enough. Only
            // when all three are empty does registration start, and no ride is requested in that
            // case.
            if (hasPaymentInfo(tabbyPayToken)) {
                fetchWalletDetails(fare, base, limit, balanceAndValidation)
            } else {
                mTabbyPayRegistrationPresenter.tabbyPayRegisterUser()
            }
        } else {
            fetchWalletDetails(fare, base, limit, balanceAndValidation)
        }
    }

    /**
     * Builds a new LatLng on each call, so callers that call it twice create two objects from the
     * same pickup address.
     */
    private fun getPickupLatLng(): LatLng? {
        return if (mRideHailingRequest.pickupAddress == null) {
            null
        } else LatLng(
            mRideHailingRequest.pickupAddress!!.latitude,
            mRideHailingRequest.pickupAddress!!.longitude
        )
    }

    /**
     * Returns true as soon as any one of the three token sources is non-empty. For example, an
     * empty argument with a stored preference token still returns true.
     */
    private fun hasPaymentInfo(tabbyPayToken: String?): Boolean {
        return ConfigHolder.getConfig().tabbyToken.isNullOrEmpty()?.not() ?: false ||
                tabbyPayToken.isNullOrEmpty()?.not() ?: false ||
                !AppPreferences.getTabbyPayToken().isNullOrEmpty()
    }

    /**
     * Empty string when there is no drop-off address, so analytics always gets a non-null line.
     */
    private val dropOffAddressLine: String
        get() = mRideHailingRequest.dropOffAddress?.formattedAddressLine1 ?: ""

    private fun getDropOffLatLng(): LatLng? {
        return mRideHailingRequest.dropOffAddress?.let {
            LatLng(
                it.latitude,
                it.longitude
            )
        }
    }

    /**
     * Returns null without a drop-off, which lets voucher searches run for pickup-only requests.
     */
    private fun getDropOffLocation(): PositionDTO? {
        val latLng = getDropOffLatLng() ?: return null
        return PositionDTO().apply {
            latitude = latLng.latitude
            longitude = latLng.longitude
        }
    }

    /**
     * Null here makes searchVoucher show the no-cars state instead of calling the voucher service.
     */
    private fun getPickupLocation(): PositionDTO? {
        if (getPickupLatLng() == null) return null

        return PositionDTO().apply {
            latitude = getPickupLatLng()!!.latitude
            longitude = getPickupLatLng()!!.longitude
        }
    }

    /**
     * Without a drop-off the shortfall comes from the threshold alone. With one, the passed value
     * goes into shortfallWith. WalletValidationCallback passes its fare here as the first
     * argument.
     */
    private fun getFare(
        nearestDriverEta: Float,
        threshold: Wallet.WalletThreshold
    ): Float {
        return if (null == mRideHailingRequest.dropOffAddress) {
            threshold.shortfall
        } else {
            threshold.shortfallWith(nearestDriverEta)
        }
    }

    /**
     * balance is negative here. With Columbo off the surcharge is shown as a positive amount, so
     * -12.5 becomes 12.5 and no ride is submitted. With Columbo on, the ride is submitted despite
     * the debt.
     */
    private fun applyNegativeBalance(balance: Float) {
        if (RemoteConfigProvider.isColumboEnabled) {
            submitRideRequest()
        } else {
            mView.dismissProgress()
            mView.showSurcharge(-balance)
        }
    }

    /**
     * The flag decides whether an empty card list disables the button or switches the request to
     * wallet payment.
     */
    private fun loadCreditCards(shouldEnableButton: Boolean) {
        mInteractor.loadCreditCards(CreditCardLoadCallback(shouldEnableButton, this))
    }

    private fun loadHyperPayCards(shouldEnableButton: Boolean) {
        mInteractor.loadHyperPayCards(HyperPayCardLoadCallback(shouldEnableButton, this))
    }
    /**
     * Registers the listener after createRide has been called, which is the order used in
     * submitRideRequest. onStart shows loading, onRideUpdated hides it, and the other events map
     * straight to view updates.
     */
    private fun bindRideCallbacks() {
        mInteractor.startRideCall(object : RideData.RideListener {
            override fun onStart() {
                mView.setLoadingVisible(true)
                EventTracker.trackEvent(
                    CleverTapKeys.EventNames.rideRequestedFail,
                    TrackingEvent(
                        screenName = "price_check_screen",
                        actionName = "ConfirmRideRequest",
                        requestTimeStamp = System.currentTimeMillis().toString(),
                        responseStatus = "Failure"
                    )
                )
            }

            // Each update logs session details and the payment method. It then re-saves the
            // shortcut before it shows the ride options, so the shortcut always holds the current
            // addresses.
            override fun onRideUpdated(ride: RideData) {
                AnalyticsTracker.getInstance().trackSessionDetails(
                    mRideHailingRequest.serviceFilter?.param,
                    ride.ride.payment.hasValidVoucher(),
                    mRideHailingRequest.getPaymentMethodType(),
                    mRideHailingRequest.pickupAddress?.formattedAddressLine1,
                    dropOffAddressLine,
                    mRideHailingRequest.ready,
                    mRideHailingRequest.validated
                )

                AnalyticsTracker.getInstance().logPaymentRequest(mRideHailingRequest.getPaymentMethodType())

                createShortcut()
                mView.setLoadingVisible(false)
                mView.showRideOptions(ride)
            }

            override fun onCancel() {
                mView.hideEta()
            }

            override fun onComplete() {
                promoViewmodel.emitDeepLinkExpired()
            }

            override fun onError(message: String) {
                mView.showPickupName(message)
            }

            override fun onArrived() {
                mView.hideCancelReason()
            }

            override fun onDriverAssigned() {
                mView.showStatus(R.string.driver_assigned)
            }

            override fun onWaitingChanged(isWaiting: Boolean) {
                mView.onScheduleRideException(isWaiting)
            }

            override fun onDriverCancelled() {
                mView.showStatus(R.string.driver_cancelled)
            }

            override fun onPaid() {
                mView.showStatus(R.string.ride_paid)
            }

            override fun onMessage(message: String) {
                mView.showMessage(message)
            }

            override fun onRetry() {
                mView.hideEmptyRide()
            }

            // Timeouts get no view change here; onDismiss is what offers the retry.
            override fun onTimeout() {

            }

            // The interactor session is cleared before the retry UI appears, so a retry starts
            // without the old session.
            override fun onDismiss() {
                mInteractor.clearSession()
                mView.showRetry()
            }

            override fun onReset() {
                mView.showCancelled()
            }

            override fun onConnected() {
                mView.showStatus(R.string.connected)
            }

            override fun onDisconnected() {
                mView.showStatus(R.string.disconnected)
            }

            override fun onPause() {

            }

            override fun onResume() {
                mView.hideRideDetails()
            }

            override fun onFinish() {
                mView.showStatus(R.string.ride_complete)
            }
        })
    }
    /**
     * Pickup and drop-off are stored with different flags (false, then true); null drop-offs are
     * passed through to the store as they are.
     */
    private fun saveRecentLocations() {
        mRecentsCache.addRecent(mRideHailingRequest.pickupAddress, false)
        mRecentsCache.addRecent(mRideHailingRequest.dropOffAddress, true)
    }

    /**
     * Both addresses are stored as Gson JSON under fixed keys. Gson writes a null address as the
     * text null, so a missing drop-off is still saved.
     */
    private fun createShortcut() {
        RideRequestPrefs.saveRideRequest(EasyApp.getAppContext(),
            mapOf("shortcutPickupAddress" to Gson().toJson(mRideHailingRequest.pickupAddress),
                "shortcutDropOffAddress" to Gson().toJson(mRideHailingRequest.dropOffAddress))
        )
    }

    /**
     * The stored value is the time used for hiding the payment tooltip; it defaults to now.
     */
    fun saveRideTime(timeMills: Long = System.currentTimeMillis()) {
        AppPreferences.setTooltipHidingTimestamp(timeMills)
    }
    /**
     * isHmc only decides which view method shows a failure message. The voucherApplied flag, set
     * by applyVoucher, takes priority over it in every error callback.
     */
    fun searchVoucher(code: String?, isHmc: Boolean) {
        // Both a pickup location and a service filter are needed for the voucher request. Without
        // either, the no-cars state is shown and no callback runs, so voucherApplied stays as it
        // was.
        if (null == getPickupLocation() || null == mRideHailingRequest.serviceFilter) {
            mView.showNoCars()
            return
        }
        VoucherService.getInstance(translationManager).applyVoucher(code,
            mRideHailingRequest.getPaymentMethodType(),
            mRideHailingRequest.serviceFilter?.param,
            getPickupLocation()!!,
            getDropOffLocation(),
            object : VoucherService.VoucherCallback {


                // On success, any existing applied promo is removed before the new code is
                // selected, so only one promo stays applied.
                override fun onVoucherApplied(result: Voucher) {
                    mView.dismissProgress()


                    if (voucherApplied) {
                        voucherApplied = false
                    }

                    // A null code skips the promo view model update, but the voucher result is
                    // still shown and tracked.
                    code?.let {
                        promoViewmodel.handleAction(PromoAction.RemoveAppliedPromo())
                        promoViewmodel.handleAction(PromoAction.SetSelectedVoucher(it))
                    }

                    mView.showVoucher(result, isHmc)
                    AnalyticsTracker.getInstance().onPromoCodeApplied(result.code)
                }

                override fun onBlocked() {
                    voucherApplied = false
                    mView.dismissProgress()
                    mView.showDriverCount(R.string.key_ongoing_promo_code)
                    mView.hideNoDriver()
                }

                // Always reported to the crash reporter with the code. After that, a re-apply
                // shows a translated connection error, while a user search shows the no-provider
                // promo message.
                override fun onNoArea() {
                    mView.dismissProgress()

                    CrashReporter
                        .createMessageReport("Couldn't search for voucher")
                        .withExtra("voucherCode", code)
                        .report()

                    if (voucherApplied) {
                        voucherApplied = false
                        mView.showMessage(translationManager.translate("call_taxi_connection_error"))
                        return
                    }

                    mView.showDriverCount(R.string.message_no_provider_found_promo)
                }

                // A null message falls back to "invalid" for every display path and for the stored
                // promo error.
                override fun onFailedWithMessage(message: String?) {
                    AnalyticsTracker.getInstance().trackPromoView(message)

                    val errorMessage = message ?: "invalid"

                    mView.dismissProgress()

                    if (voucherApplied) {
                        voucherApplied = false
                        mView.showDriverName(errorMessage)
                        return
                    }

                    // For a normal search the message goes to one of two view methods depending on
                    // isHmc, and it is also recorded in the promo view model with the code, or an
                    // empty string when the code is null.
                    if (true == isHmc) {
                        mView.showDestination(errorMessage)
                    } else {
                        mView.showPromo(errorMessage)
                    }
                    promoViewmodel.handleAction(PromoAction.SetErrorForPromo(
                        error = errorMessage,
                        voucherCode = code ?: ""
                    ))
                }

                override fun onUnknownError() {
                    mView.dismissProgress()
                    if (voucherApplied) {
                        voucherApplied = false
                        mView.showMessage(translationManager.translate("call_taxi_connection_error"))
                        return
                    }
                    mView.showDriverCount(R.string.key_promo_code_failure)
                }

                // Clears the flag unconditionally and signals the promo view model that the deep
                // link has expired; no message is shown.
                override fun onCodeRejected() {
                    voucherApplied = false
                    mView.dismissProgress()
                    promoViewmodel.emitDeepLinkExpired()
                }
            })
    }

    /**
     * Copied to locals so both lists are checked for null once. Nothing happens until both the
     * filters and the estimates are present.
     */
    private fun applyFareEstimates() {
        val serviceFilters = this.serviceFilters
        val fareEstimates = this.fareEstimates
        // Each filter's fareEstimate is overwritten in place with the lookup by its param. Because
        // the list objects are shared, callers of getServiceFilters see the updated values.
        if (serviceFilters != null && fareEstimates != null) {
            for (serviceFilter in serviceFilters) {
                val fareEstimate = FareEstimate.findByServiceType(serviceFilter.param, fareEstimates)
                serviceFilter.fareEstimate = fareEstimate
            }
            mView.showServiceFilters(this.serviceFilters)
        }
    }

    /**
     * Recents are saved before the request is built. The request itself comes from
     * RideRequestHolder, not from mRideHailingRequest, and callbacks are bound only after
     * createRide has been called.
     */
    private fun submitRideRequest() {
        saveRecentLocations()
        mView.setLoadingVisible(false)
        val rideRequest = RideRequestHolder.buildRideRequest()
        RideManager2.getInstance().createRide(rideRequest)
        bindRideCallbacks()
    }

    /**
     * The validation callback holds the fare, base, limit and wallet, so the final decision is
     * made only when the daily report arrives.
     */
    private fun fetchWalletDetails(
        defaultFare: Float, base: Float, limit: Float, balanceAndValidation: Wallet
    ) {
        mInteractor.fetchDailyReport(
            WalletValidationCallback(
                wallet = balanceAndValidation,
                base = base,
                limit = limit,
                presenter = this,
                fare = defaultFare
            )
        )
    }

    /**
     * A tooltip is shown only if DateHelper finds the config active and then also decides it
     * should be shown now.
     */
    private fun showPaymentTooltip(paymentMethodTooltipConfigsData: PaymentMethodTooltipConfigsData) {
        if (DateHelper.isPaymentTooltipActive(
                paymentMethodTooltipConfigsData
            )
        ) {
            showPaymentTooltipIfNeeded(paymentMethodTooltipConfigsData)
        }
    }

    private fun showPaymentTooltipIfNeeded(paymentMethodTooltipConfigsData: PaymentMethodTooltipConfigsData) {
        if (DateHelper.shouldShowTooltip(paymentMethodTooltipConfigsData)) {
            mView.showAddressPicker(paymentMethodTooltipConfigsData)
        }
    }

    // ------------------------------------------------------------------------
    // Public API
    // ------------------------------------------------------------------------

    fun retryBalanceCheck(retryCount: Int = 0, balanceAndValidation: Wallet) {
        // Unlike requestRide, this path only updates the balance display and never submits a ride.
        // Failures retry through WalletDetailsCallback until RETRY_LIMIT is passed.
        mInteractor.fetchDailyReport(
            WalletDetailsCallback(
                wallet = balanceAndValidation,
                presenter = this,
                retry = retryCount
            )
        )
    }

    /**
     * Replaces the stored estimates even with null, and a null value leaves the filters unchanged
     * because applyFareEstimates skips them.
     */
    fun updateFareEstimates(fareEstimates: ArrayList<FareEstimate>?) {
        this.fareEstimates = fareEstimates
        applyFareEstimates()
    }

    fun applyDiscount(paymentRequest: HyperPaymentRequest?) {
        // A null request returns at once without touching the view.
        paymentRequest ?: return

        // Failure and success both dismiss progress first; success then shows the balance returned
        // by the interactor.
        mInteractor.submitHyperPayment(paymentRequest, object : RideBillingInteractor.BalanceCallback {
            override fun onFailure() {
                mView.dismissProgress()
                mView.showEta()
            }

            override fun onBalance(balance: Float) {
                mView.dismissProgress()
                mView.showFare(balance)
            }
        })
    }

    /**
     * Same result handling as applyDiscount, but the code and estimate go through submitPayment.
     */
    fun applyPromoCode(promoCodeToApply: String?, promoEstimate: Float) {
        mInteractor.submitPayment(promoCodeToApply, promoEstimate, object : RideBillingInteractor.BalanceCallback {
            override fun onFailure() {
                mView.dismissProgress()
                mView.showEta()
            }

            override fun onBalance(balance: Float) {
                mView.dismissProgress()
                mView.showFare(balance)
            }
        })
    }

    /**
     * The cached service name is compared case-insensitively with each lowercase enum name. Any
     * other value loads no cards and changes nothing.
     */
    fun loadSavedCards(shouldEnableButton: Boolean) {
        if (ConfigHolder.getCachedPaymentService().equals(AppConstants.PaymentService.CHECKOUT.nameLowerCase(), true)) {
            loadCreditCards(shouldEnableButton)
        } else if (ConfigHolder.getCachedPaymentService().equals(AppConstants.PaymentService.HYPERPAY.nameLowerCase(), true)) {
            loadHyperPayCards(shouldEnableButton)
        }
    }

    /**
     * Returns without updating the view when the wallet has no amount.
     */
    fun handleBalance(balanceAndValidation: Wallet) {
        val balance = balanceAndValidation.getWalletBalance()?.getAmount()?.toFloat() ?: return
        // A negative balance takes the first branch only for cash payment or when Columbo is on.
        // For example, -5 on card with Columbo off still takes the second branch.
        val isNegativeAndLowered = (mRideHailingRequest.isMoneyPayment() || RemoteConfigProvider.isColumboEnabled) && balance < 0

        if (isNegativeAndLowered) {
            mView.showDistance(balance)
        } else {
            mView.showSearching()
        }
    }

    /**
     * The warning needs a positive balance, a customer flagged for wallet, and a request not
     * already paying by wallet. Any other case takes the else branch.
     */
    fun handleWalletBalanceWarning(balanceAndValidation: Wallet) {
        val balance = balanceAndValidation.getWalletBalance()?.getAmount()?.toFloat()

        if (balance != null && balance > 0 && CustomerRepositoryImpl.getInstance()
                .customer.isWallet && !mRideHailingRequest.isWalletPayment()
        ) {
            // A positive balance without a currency code returns here, so neither view method is
            // called.
            val currencyCode = balanceAndValidation.getWalletBalance()?.getCurrencyCode() ?: return
            mView.showEstimate(balance, currencyCode)
        } else {
            mView.showDriverArrived()
        }
    }

    /**
     * Only a card payment with a positive balance takes the first branch; a zero balance takes the
     * else branch.
     */
    fun updateWalletPaymentState(balance: Float) {
        if (mRideHailingRequest.isCardPayment() && balance > 0) {
            mView.showPriceUpdated()
        } else {
            mView.showEmptyRide()
        }
    }

    /**
     * The remote config value is JSON parsed with Gson. An empty string skips parsing, and a
     * config with isEnabled false never reaches the date checks.
     */
    fun showPaymentTooltipConfig() {
        val tooltipConfigs = RemoteConfigProvider.getString("payment_method_tooltip_configs")
        if (tooltipConfigs.isNotEmpty()) {
            val paymentMethodTooltipConfigsData: PaymentMethodTooltipConfigsData =
                Gson().fromJson(tooltipConfigs, PaymentMethodTooltipConfigsData::class.java)
            if (paymentMethodTooltipConfigsData.isEnabled) {
                showPaymentTooltip(paymentMethodTooltipConfigsData)
            }
        }
    }

    fun getServiceFilters(): ArrayList<ServiceFilter>? = serviceFilters

    /**
     * Returns the filter whose param equals the request's default param. Otherwise it returns the
     * first filter, and null when the list is null or empty.
     */
    fun getSelectedServiceFilter(): ServiceFilter? {
        // Find default first
        serviceFilters?.forEach { it ->
            if (it.param == mRideHailingRequest.defaultServiceParam) return it
        }
        // Fall back to first
        return serviceFilters?.firstOrNull()
    }

    // ------------------------------------------------------------------------
    // Callbacks
    // ------------------------------------------------------------------------

    private class CreditCardLoadCallback(
        private val shouldEnableButton: Boolean,
        private val presenter: RideRequestPresenter
    ) : RideBillingInteractor.CreditCardsCallback {
        /**
         * With no cards, the flag chooses between disabling the button and switching the request
         * to wallet payment with the wallet icon.
         */
        override fun onCardsLoaded(cards: List<CreditCardRecord>) {
            if (cards.isEmpty()) {
                if (shouldEnableButton) {
                    presenter.mView.setButtonEnabled(false)
                } else {
                    // The payment type is changed on the shared request, so later isWalletPayment
                    // checks in this presenter see wallet.
                    presenter.mRideHailingRequest.setPaymentMethodType("wallet")
                    presenter.mView.showRideRange(R.drawable.wallet_icon, R.string.wallet)
                }
            } else {
                // The last used card is chosen only when its id is non-empty and a stored record
                // exists for it. Otherwise the first loaded card is used.
                val cardId = AppPreferences.getLastPaymentCcId()
                val card = if (!TextUtils.isEmpty(cardId) && CreditCardRecord.existsByCardId(cardId)) {
                    CreditCardRecord.findByCardId(cardId)!!
                } else {
                    cards.first()
                }

                presenter.mRideHailingRequest.setPaymentCard(card)
                presenter.mView.showRideCard(card.brandIconRes, card.maskedNumber, "ccard")

                if (shouldEnableButton) {
                    presenter.mView.setButtonEnabled(true)
                }
            }
        }
    }

    private class HyperPayCardLoadCallback(
        private val shouldEnableButton: Boolean,
        private val presenter: RideRequestPresenter
    ) : RideBillingInteractor.HyperPayCardsCallback {
        /**
         * Same choice as the credit-card callback, but the stored id is looked up as a
         * registration id among the saved card records.
         */
        override fun onCardsLoaded(cards: List<HyperPayCardRecord>) {
            if (cards.isEmpty()) {
                if (shouldEnableButton) {
                    presenter.mView.setButtonEnabled(false)
                } else {
                    presenter.mRideHailingRequest.setPaymentMethodType("wallet")
                    presenter.mView.showRideRange(R.drawable.wallet_icon, R.string.wallet)
                }
            } else {
                val cardId = AppPreferences.getLastPaymentHyperCcId()
                val card = if (!TextUtils.isEmpty(cardId) && HyperPayCardRecord.existsByRegistrationId(cardId)) {
                    HyperPayCardRecord.findByRegistrationId(cardId)!!
                } else {
                    cards.first()
                }

                presenter.mRideHailingRequest.setPaymentCard(card)
                presenter.mView.showRideCard(card.brandIconResId, card.maskedNumber, "ccard")

                if (shouldEnableButton) {
                    presenter.mView.setButtonEnabled(true)
                }
            }
        }
    }

    /**
     * Only updates the displayed balance. A report without a balance value changes nothing, and
     * failures retry with the count raised by one.
     */
    private class WalletDetailsCallback(
        private val wallet: Wallet,
        private val presenter: RideRequestPresenter,
        private val retry: Int
    ) : RideBillingInteractor.ReportCallback {
        override fun onReport(details: WalletDetailsV2) {
            details.getBalanceValue()?.let {
                wallet.setWalletBalance(it)
                presenter.handleBalance(wallet)
            }
        }

        override fun onFailure() {
            // With RETRY_LIMIT 2, calls made with retry 0, 1 and 2 retry after a failure, and a
            // failure at retry 3 ends the chain silently.
            if (retry <= RETRY_LIMIT) {
                presenter.retryBalanceCheck(retry + 1, wallet)
            }
        }
    }

    /**
     * Final gate before submission on the wallet-report path of requestRide.
     */
    private class WalletValidationCallback(
        private val wallet: Wallet,
        private val base: Float,
        private val limit: Float,
        private val presenter: RideRequestPresenter,
        private val fare: Float
    ) : RideBillingInteractor.ReportCallback {
        override fun onReport(details: WalletDetailsV2) {
            // The wallet is updated only when the report has a balance; the threshold is then
            // built from the wallet as it stands.
            details.getBalanceValue()?.let { wallet.setWalletBalance(it) }
            val threshold = wallet.createThreshold(base, limit)

            // Only card payments check the fresh balance. A negative one goes to
            // applyNegativeBalance, which either submits or shows a surcharge, and the rest of
            // this method is skipped.
            if (presenter.mRideHailingRequest.isCardPayment()) {
                val balance = details.getBalanceValue()?.getAmount()?.toFloat()
                if (balance != null && balance < 0) {
                    presenter.applyNegativeBalance(balance)
                    return
                }
            }


            // Amount
            val threshold1 = presenter.getFare(fare, threshold)
            // A wallet payment with a positive shortfall stops the request and shows that amount;
            // for example, 7.0 goes to showRating(7.0). A zero or negative shortfall, or any other
            // payment method, falls through to submission.
            if (presenter.mRideHailingRequest.isWalletPayment() && threshold1 > 0) {
                presenter.mView.dismissProgress()
                presenter.mView.showRating(threshold1)
                return
            }
            // Submit
            presenter.submitRideRequest()
        }

        /**
         * A report failure ends the flow with a retry message; no automatic retry happens on this
         * path.
         */
        override fun onFailure() {
            presenter.mView.dismissProgress()
            presenter.mView.showStatus(R.string.message_error_retry)
        }
    }
}
