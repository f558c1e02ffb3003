/*
 * Runs the order-delivery checkout screen. It loads the stored OrderDelivery, shows its pickup,
 * destination, delivery time, payment choice and promo label, and asks OrderCheckoutPresenter for
 * a fare estimate for the current area. The presenter answers through the OrderCheckoutView
 * callbacks, which update the price label and the promo row. Results from the login, promo-code
 * and destination screens come back through onActivityResult, keyed by the request codes in the
 * companion object; these change the order, save it and re-estimate. Placing the order sets the
 * payment method and area code, submits through the presenter, then opens tracking or shows a
 * confirmation dialog.
 */
package me.com.bravono.orderdelivery.presentation.checkout.orderDetails

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import me.com.bravono.R
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.domain.ride.model.Address
import event.AreaChangedEvent
import me.com.bravono.infrastructure.service.utils.core.StringUtils
import me.com.bravono.models.Area
import me.com.bravono.models.Customer
import me.com.bravono.orderdelivery.model.OrderDelivery
import me.com.bravono.orderdelivery.model.OrderVoucher
import me.com.bravono.orderdelivery.presentation.checkout.destination.OrderDestinationActivity
import me.com.bravono.orderdelivery.presentation.checkout.orderDetails.data.OrderDetailsProvider
import me.com.bravono.orderdelivery.presentation.checkout.orderDetails.presenter.OrderCheckoutPresenter
import me.com.bravono.orderdelivery.presentation.checkout.ordercheckout.DeliveryTimeModel
import me.com.bravono.orderdelivery.presentation.checkout.ordercheckout.promo.OrderDeliveryPromotionCodeActivity
import me.com.bravono.orderdelivery.presentation.checkout.pickup.SelectAddressActivity
import me.com.bravono.presentation.shared.activity.BaseActivity
import me.com.bravono.presentation.shared.dialogs.BlueButtonRoundedDialogFragment
import me.com.bravono.delivery.data.mapper.OrderSerializer
import me.com.bravono.v2.ui.account.activities.LoginActivityV2
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Checkout screen for an order delivery: the user reviews pickup, destination,
 * delivery time, payment method and promo code, then places the order.
 */
class OrderCheckoutActivity : BaseActivity(), OrderCheckoutView,
    BlueButtonRoundedDialogFragment.MessageDialogListener {
    /**
     * Filled only when the presenter reports a free-delivery promo; saveOrder then uses it as the
     * order's promo code.
     */
    private var freeDeliveryPromoId: String? = null
    /**
     * Voucher picked on the promo-code screen, or the one already stored on the order; it is
     * re-applied whenever an estimate arrives.
     */
    private var orderVoucher: OrderVoucher? = null
    private lateinit var orderReceivedDialog: BlueButtonRoundedDialogFragment
    private lateinit var presenter: OrderCheckoutPresenter
    private lateinit var orderDelivery: OrderDelivery
    private var area: Area? = null

    /**
     * Fixed delivery windows for the time picker; each index doubles as the popup menu item id.
     */
    private lateinit var timeModels: Array<DeliveryTimeModel>

    /**
     * initTimeModels must run before bindOrderDetails, because binding falls back to timeModels[0]
     * when the order has no delivery time.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_checkout)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar: ActionBar? = supportActionBar
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        presenter = OrderCheckoutPresenter(view = this, orderDetailsProvider = OrderDetailsProvider())
        orderDelivery = OrderDelivery.loadStored()
        orderVoucher = orderDelivery.orderVoucher
        initTimeModels()
        bindOrderDetails()
        setupClickListeners()
        area = AreaManager.getInstance().currentArea
        // With no current area there is no currency or area code, so no estimate is requested and
        // the price spinner is left as it is.
        if (area != null) {
            requestEstimate()
        } else {
            Toast.makeText(this, getString(R.string.error_area_loading), Toast.LENGTH_LONG).show()
        }
        AnalyticsTracker.getInstance().trackCheckoutView()
    }

    private fun requestEstimate() {
        // Returns silently when no area is known; the estimate needs both the area's currency
        // symbol and its code.
        val area = area ?: return
        presenter.requestFareEstimate(
            orderDelivery.originLatitude,
            orderDelivery.originLongitude,
            orderDelivery.destinationLatitude,
            orderDelivery.destinationLongitude,
            area.currencySymbol, area.code
        )
    }

    override fun getScreenName(): String {
        return "OrderCheckoutNew"
    }

    /**
     * Each row opens its own editor; the destination and promo screens return through
     * onActivityResult.
     */
    private fun setupClickListeners() {
        findViewById<View>(R.id.rowPickupLocation).setOnClickListener {
            SelectAddressActivity.startForResult(this@OrderCheckoutActivity)
        }
        findViewById<View>(R.id.rowPickupDetails).setOnClickListener {
            OrderDetailsActivity.launchPickup(
                this@OrderCheckoutActivity,
                Address.createFrom(orderDelivery.toOriginAddress())
            )
        }
        findViewById<View>(R.id.rowDeliveryAddress).setOnClickListener { OrderDestinationActivity.startDestinationActivityForResult(this@OrderCheckoutActivity, REQUEST_DESTINATION, orderDelivery.toOriginAddress(), orderDelivery.toAddress()) }
        findViewById<View>(R.id.rowDeliveryTime).setOnClickListener { showDeliveryTimeMenu() }
        findViewById<View>(R.id.rowPromoCode).setOnClickListener {
            OrderDeliveryPromotionCodeActivity.start(
                this@OrderCheckoutActivity,
                orderDelivery.promoCode,
                REQUEST_PROMO_CODE
            )
        }
        // A customer without a valid token is sent to login first, and the REQUEST_LOGIN result
        // calls saveOrder again.
        findViewById<MaterialButton>(R.id.btnPlaceOrder).setOnClickListener {
            val customer: Customer = CustomerRepositoryImpl.getInstance().get()

            if (customer.hasValidToken()) {
                AnalyticsTracker.getInstance().trackConfirmTap()
                saveOrder()
            } else {
                LoginActivityV2.launchForResult(this@OrderCheckoutActivity, REQUEST_LOGIN)
            }
        }
    }

    /**
     * Windows are in milliseconds, for example 35 * 60 * 1000 = 2,100,000 and 45 * 60 * 1000 =
     * 2,700,000 for the first entry; the last entry is built with the three-argument constructor.
     */
    private fun initTimeModels() {
        timeModels = arrayOf(
            DeliveryTimeModel(
                35 * 60 * 1000.toLong(),
                45 * 60 * 1000.toLong(),
                0,
                getString(R.string.minutes)
            ),
            DeliveryTimeModel(
                60 * 60 * 1000.toLong(),
                90 * 60 * 1000.toLong(),
                1,
                getString(R.string.hour)
            ),
            DeliveryTimeModel(
                120 * 60 * 1000.toLong(),
                150 * 60 * 1000.toLong(),
                1,
                getString(R.string.hours)
            ),
            DeliveryTimeModel(
                180 * 60 * 1000.toLong(),
                210 * 60 * 1000.toLong(),
                1,
                resources.getString(R.string.hours)
            ),
            DeliveryTimeModel(240 * 60 * 1000.toLong(), 1, resources.getString(R.string.hours))
        )
        val currentOrderDelivery =
            OrderDelivery.loadStored()

        // The default is set on a second freshly loaded instance and is not saved here.
        if (currentOrderDelivery.deliveryTimeModel == null) {
            val orderDelivery =
                OrderDelivery.loadStored()
            orderDelivery.deliveryTimeModel = timeModels[0]
        }
    }

    private fun bindOrderDetails() {
        // Makes sure a delivery time exists before its displayText is read below.
        if (orderDelivery.deliveryTimeModel == null) {
            orderDelivery.deliveryTimeModel = timeModels[0]
        }
        val pickupTextView = findViewById<TextView>(R.id.tvPickupLocation)
        // The apartment is wrapped in small-text HTML inside brackets, so an address "Main St"
        // with apartment "4B" shows as "Main St (4B)" with the bracketed part smaller.
        pickupTextView.text = StringUtils.fromHtml(
            orderDelivery.originAddress + " (<small>" + orderDelivery.originApartment + "</small>)"
        )
        val dropOffTextView = findViewById<TextView>(R.id.tvDeliveryAddress)
        dropOffTextView.text = orderDelivery.destinationAddress
        val deliveryTimeTextView = findViewById<TextView>(R.id.tvDeliveryTime)
        deliveryTimeTextView.text = orderDelivery.deliveryTimeModel.displayText
        updatePromoCodeLabel()
        // The radio buttons mirror the stored payment choice; saveOrder reads them back to set
        // paymentMethod.
        if (orderDelivery.isWalletPayment) {
            findViewById<RadioButton>(R.id.radioWallet).isChecked = true
        } else findViewById<RadioButton>(R.id.radioCash).isChecked = true
    }

    /**
     * An empty promo code shows the "add" prompt; otherwise the code itself is shown, in the same
     * color in both cases.
     */
    private fun updatePromoCodeLabel() {
        if (StringUtils.isEmpty(orderDelivery.promoCode)) {
            val textView = findViewById<TextView>(R.id.tvPromoCode)
            textView.setText(R.string.add)
            textView.setTextColor(ContextCompat.getColor(this, R.color.defaultPinkColor))
        } else {
            val textView = findViewById<TextView>(R.id.tvPromoCode)
            textView.text = orderDelivery.promoCode
            textView.setTextColor(ContextCompat.getColor(this, R.color.defaultPinkColor))
        }
    }

    private fun saveOrder() {
        AnalyticsTracker.getInstance().trackOrderSubmitStart()

        // Only two values are produced: "money" when the cash button is checked, and "wallet"
        // otherwise.
        orderDelivery.paymentMethod =
            if (findViewById<RadioButton>(R.id.radioCash)
                    .isChecked
            ) "money" else "wallet"
        orderDelivery.areaCode = AreaManager.getInstance().currentAreaCode

        // A free-delivery promo overrides any promo code the user entered.
        if (StringUtils.isNotEmpty(freeDeliveryPromoId)) {
            orderDelivery.setFirstFreeDelivery(true)
            orderDelivery.promoCode = freeDeliveryPromoId!!
        }

        presenter.submitOrder(orderDelivery)
        // This is tracked right after submitOrder returns, which is not necessarily when the
        // result callback arrives.
        AnalyticsTracker.getInstance().trackOrderSubmitEnd()
    }

    override fun onOrderSubmitted(orderDelivery: OrderDelivery?, errorMessage: String?) {
        // Success needs both a returned order and a non-empty order number; anything else counts
        // as failure.
        if (orderDelivery != null && StringUtils.isNotEmpty(orderDelivery.orderNo)) {
            navigateAfterSubmit(orderDelivery)
        } else {
            // The server's message is preferred, and the generic connection-issue text is used
            // when it is empty.
            if (StringUtils.isNotEmpty(errorMessage)) {
                Toast.makeText(applicationContext, errorMessage, Toast.LENGTH_LONG).show()
            } else {
                val message = resources.getString(R.string.call_taxi_connection_issue_info)
                Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onFareEstimateUpdated(updatedFareEstimate: String) {
        // Only the exact string "Free" switches to the green free-delivery label; any other value
        // is shown as it is.
        if ("Free" == updatedFareEstimate) {
            val priceTextView = findViewById<TextView>(R.id.tvEstimatedPrice)
            priceTextView.setTextColor(ContextCompat.getColor(this, R.color.green_3))
            priceTextView.text = resources.getString(R.string.free_delivery)
        } else {
            val priceTextView = findViewById<TextView>(R.id.tvEstimatedPrice)
            priceTextView.setTextColor(ContextCompat.getColor(this, R.color.description_label_color))
            priceTextView.text = updatedFareEstimate
        }
    }

    private fun showDeliveryTimeMenu() {

        // The clicked item's id is an index into timeModels, because the menu items below are
        // added with ids 0..n-1.
        val menuItemClickListener = PopupMenu.OnMenuItemClickListener { item ->

            val orderDelivery = OrderDelivery.loadStored()

            orderDelivery.deliveryTimeModel = timeModels[item.itemId]
            val deliveryTimeTextView =
                findViewById<TextView>(R.id.tvDeliveryTime)
            deliveryTimeTextView.text = orderDelivery.deliveryTimeModel.displayText
            // The order is reloaded, changed, saved and then stored in the field, so the screen
            // and storage hold the same choice.
            orderDelivery.save()

            this@OrderCheckoutActivity.orderDelivery = orderDelivery
            true
        }

        val popup = PopupMenu(
            this,
            findViewById<TextView>(R.id.tvDeliveryTime)
        )

        for (i in timeModels.indices) {
            popup.menu.add(0, i, 0, timeModels[i].displayText)
        }
        popup.setOnMenuItemClickListener(menuItemClickListener)

        // The theme is set on the activity after the popup has been created and just before it is
        // shown.
        setTheme(R.style.EasyPopup)
        popup.show()
    }

    private fun showOrderReceivedDialog() {
        orderReceivedDialog =
            BlueButtonRoundedDialogFragment.newInstance(R.string.ok, R.string.order_received_successfully)
        orderReceivedDialog.isCancelable = false
        orderReceivedDialog.show(supportFragmentManager, orderReceivedDialog.javaClass.name)
    }

    /**
     * Opens order tracking for short deliveries, otherwise confirms receipt with a dialog.
     */
    private fun navigateAfterSubmit(orderDelivery: OrderDelivery) {
        // An order of 45 minutes or less opens the tracking screen directly with the serialized
        // order; a longer one only gets the non-cancelable confirmation dialog.
        if (orderDelivery.deliveryTimeMinutes <= 45) {
            val intent = Intent(
                this,
                me.com.bravono.orderdelivery.presentation.historyAndTracking.activity.OrderDetailsActivity::class.java
            )
            intent.putExtra(
                "CURRENT_ORDER",
                OrderSerializer.serialize(orderDelivery)
            )
            // With CLEAR_TOP, an OrderDetailsActivity already in the task is brought forward and
            // the activities above it are closed.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("from_Checkout", true)
            startActivity(intent)
        } else
            showOrderReceivedDialog()
    }

    override fun onNavigateToRideRequest(requestCode: Int, args: Bundle?) {
        val intent = Intent(this, RideRequestFlowActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        this@OrderCheckoutActivity.startActivity(intent)
    }

    /**
     * An empty value is ignored entirely, so the progress bar stays visible until a non-empty
     * estimate or promo id arrives.
     */
    override fun onEstimateOrPromoApplied(
        estimatedFareOrPromoId: String,
        isFreeDelivery: Boolean
    ) {
        if (StringUtils.isNotEmpty(estimatedFareOrPromoId)) {

            // Here the string is a promo id and not a price; the promo row is disabled so that
            // another code cannot be entered on top of free delivery.
            if (isFreeDelivery) {
                freeDeliveryPromoId = estimatedFareOrPromoId
                val priceTextView = findViewById<TextView>(R.id.tvEstimatedPrice)
                priceTextView.setTextColor(ContextCompat.getColor(this, R.color.green_3))
                priceTextView.text = resources.getString(R.string.free_delivery)
                val rowPromoCode = findViewById<View>(R.id.rowPromoCode)
                rowPromoCode.isClickable = false
                rowPromoCode.isEnabled = false
            } else {
                // Here the string is the formatted fare, and the promo row is enabled again.
                val priceTextView = findViewById<TextView>(R.id.tvEstimatedPrice)
                priceTextView.setTextColor(ContextCompat.getColor(this, R.color.description_label_color))
                priceTextView.text = estimatedFareOrPromoId
                val rowPromoCode = findViewById<View>(R.id.rowPromoCode)
                rowPromoCode.isClickable = true
                rowPromoCode.isEnabled = true
            }

            val orderVoucher = orderVoucher

            // A selected voucher is re-applied after each estimate so that the shown price
            // includes its discount.
            if (orderVoucher != null) {
                presenter.applyVoucher(
                    orderVoucher.type,
                    orderVoucher.discountValue, area!!.currencySymbol
                )
            }

            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            findViewById<TextView>(R.id.tvEstimatedPrice).visibility = View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results of every request code are dropped and leave the order
        // unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            REQUEST_LOGIN -> {
                saveOrder()
            }
            REQUEST_PROMO_CODE -> {
                // A voucher with a code is attached and applied. A voucher with a blank code, or
                // no voucher at all, removes the discount and requests a fresh estimate.
                orderVoucher = OrderDeliveryPromotionCodeActivity.getVoucherFromResult(data)

                if (orderVoucher != null) {
                    if (StringUtils.isNotEmpty(orderVoucher!!.code)) {
                        orderDelivery.orderVoucher = orderVoucher
                        // With no area the voucher is stored on the order but no discount is
                        // requested.
                        area?.let {
                            presenter.applyVoucher(
                                orderVoucher!!.type,
                                orderVoucher!!.discountValue, it.currencySymbol
                            )
                        }
                    } else {
                        orderDelivery.orderVoucher = null
                        requestEstimate()
                    }
                } else {
                    orderDelivery.orderVoucher = null

                    // remove the voucher and do the estimate, to update the price
                    requestEstimate()
                }

                // Saved in every branch, and the label is refreshed from orderDelivery.promoCode.
                orderDelivery.save()
                updatePromoCodeLabel()
            }
            REQUEST_DESTINATION -> {
                val address = OrderDestinationActivity.getDestinationFromIntent(data)
                // The stored order is reloaded first, so in-memory changes that were not saved are
                // replaced by the stored copy before the new destination is written.
                orderDelivery = OrderDelivery.loadStored()

                if (address != null) {
                    orderDelivery.destinationAddress = address.formattedAddress

                    orderDelivery.destinationApartment =
                        address.complement

                    //the lat and long is used to calculate the estimate
                    orderDelivery.destinationLatitude = address.latitude

                    orderDelivery.destinationLongitude = address.longitude
                }

                orderDelivery.save()
                bindOrderDetails()
                // Re-estimated because the destination coordinates feed the fare request.
                requestEstimate()
            }
        }
    }

    /**
     * Uses EventBus's default thread mode, so the handler runs on the thread that posted the
     * event. It only updates the field and does not request a new estimate.
     */
    @Subscribe
    fun onEventMainThread(event: AreaChangedEvent) {
        area = event.area
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and unregistered in onStop, so area changes are received only
        // while the screen is visible.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    companion object Launcher {
        /**
         * Distinct codes let onActivityResult tell the login, promo and destination results apart.
         */
        private const val REQUEST_LOGIN = 1
        private const val REQUEST_PROMO_CODE = 2
        private const val REQUEST_DESTINATION = 3

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, OrderCheckoutActivity::class.java)
            // SINGLE_TOP reuses the checkout instance when it is already on top instead of
            // stacking another copy.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivity(intent)
        }
    }
}
