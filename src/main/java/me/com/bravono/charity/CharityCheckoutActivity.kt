/*
 * Builds and submits a charity donation order from the delivery draft kept in storage. On the
 * donate tap, the stored OrderDelivery is loaded and populateDelivery fills in charity fields from
 * the current area's charity package and its branch nearest the order's origin. It then saves the
 * draft, and the same object goes to the presenter. The presenter gets this activity as its
 * CharityCheckoutView, and the two callbacks below either open order details with the returned
 * order or show a connection toast.
 */
package me.com.bravono.charity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import com.github.davidmoten.geo.GeoHash
import com.google.android.material.button.MaterialButton
import me.com.bravono.R
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.orderdelivery.model.OrderDelivery
import me.com.bravono.orderdelivery.presentation.checkout.orderDetails.data.OrderDetailsProvider
import me.com.bravono.orderdelivery.presentation.checkout.ordercheckout.DeliveryTimeModel
import me.com.bravono.orderdelivery.presentation.historyAndTracking.activity.OrderDetailsActivity
import me.com.bravono.presentation.shared.activity.BaseActivity
import me.com.bravono.presentation.shared.util.BranchUtils

class CharityCheckoutActivity : BaseActivity(), CharityCheckoutView {

    private lateinit var mPresenter: CharityCheckoutPresenter

    override fun getScreenName() = "CharityCheckout"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_charity_checkout)
        setSupportActionBar(findViewById(R.id.toolbar))

        // The toolbar is installed as the action bar just above, so the non-null assertion holds;
        // enabling the up arrow routes home taps to onOptionsItemSelected.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        mPresenter = CharityCheckoutPresenter(
            this, OrderDetailsProvider()
        )

        val continueButton = findViewById<MaterialButton>(R.id.btnDonate)
        continueButton.setOnClickListener(object : View.OnClickListener {


            override fun onClick(v: View) {
                // populateDelivery changes and saves this same instance before it is submitted, so
                // the presenter receives the charity fields and not only the stored draft.
                val orderRequest = OrderDelivery.loadStored()
                populateDelivery(orderRequest)
                mPresenter.submitOrder(
                    orderRequest
                )
            }
        })
    }

    private fun populateDelivery(prepareDelivery: OrderDelivery) {
        val area = AreaManager.getInstance().currentArea
        val charityPackage = area.charityPackage

        // The delivery destination is the charity branch nearest the order's origin coordinates,
        // not an address the user picked.
        val charityBranch = BranchUtils.findClosestBranch(
            charityPackage.branches,
            prepareDelivery.originLatitude,
            prepareDelivery.originLongitude
        )

        prepareDelivery.apply {
            this.notes = getString(R.string.eid_adha_donation)
            // Takes the first of the default delivery times; the index fails if none are produced.
            this.deliveryTimeModel = DeliveryTimeModel.createDefaultTimes(this@CharityCheckoutActivity)[0]
            this.paymentMethod = "money"
            this.purchaseLimit = "0.0"
            this.promoCode = charityPackage.promoCode
            this.areaCode = area.code
            this.destinationAddress = charityBranch.address.formattedAddress
            this.destinationApartment = " "
            this.destinationLatitude = charityBranch.location.latitude
            this.destinationLongitude = charityBranch.location.longitude
            // This runs after the latitude and longitude assignments above, so the hash is built
            // from the branch coordinates rather than the values the draft held before.
            this.destinationPlaceId = GeoHash.encodeHash(
                prepareDelivery.destinationLatitude,
                prepareDelivery.destinationLongitude
            )
            this.isCharityPackage = true
        }.save()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onOrderReceived(orderRequestFromApi: OrderDelivery) {
        // Opens the history-and-tracking OrderDetailsActivity, a different class from the checkout
        // screen of the same name.
        OrderDetailsActivity.start(this, orderRequestFromApi)
    }

    override fun onConnectionError() {
        Toast.makeText(applicationContext, R.string.call_taxi_connection_issue_info, Toast.LENGTH_LONG)
            .show()
    }


    companion object {

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, CharityCheckoutActivity::class.java))
        }
    }
}
