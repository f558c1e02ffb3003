/*
 * Checkout step where the user writes order notes and picks a purchase estimate before choosing a
 * destination. onCreate reads the address passed by launch or launchPickup, wires the listeners
 * and fills the screen from the stored OrderDelivery draft and the area's estimate prices. On
 * continue, validateInput checks the notes and the estimate selection, and saveOrder writes both
 * back into the stored draft. The flow then moves to OrderDestinationActivity. The adapter
 * installed in populateScreen is the state the other methods read back by casting.
 */
package me.com.bravono.orderdelivery.presentation.checkout.orderDetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import me.com.bravono.R
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.domain.ride.model.Address
import me.com.bravono.infrastructure.service.utils.core.ErrorLogger
import me.com.bravono.order.data.remote.model.EstimatePrice
import me.com.bravono.orderconfig.manager.OrderConfigManager
import me.com.bravono.orderdelivery.model.OrderDelivery
import me.com.bravono.orderdelivery.presentation.checkout.destination.OrderDestinationActivity

class OrderDetailsActivity : AppCompatActivity() {

    private var selectedAddress: Address? = null

    private fun populateScreen() {

        val area = AreaManager.getInstance().currentArea
        val valueOrderDelivery = OrderDelivery.loadStored()
        val orderConfig = OrderConfigManager.getInstance()
        // Prices come from the order config; an empty set is only logged below, and the screen
        // still renders.
        val estimatePrices = orderConfig.orderConfigsArea.estimatePrices
        val codeSymbol = area.currencySymbol


        val adapterEstimates =
            EstimatesAdapter(
                this@OrderDetailsActivity,
                estimatePrices,
                codeSymbol
            )

        // Hides the estimate error as soon as the selection changes; validateInput only shows that
        // error and never hides it.
        adapterEstimates.setListener(object : EstimatesAdapter.EstimatesAdapterListener {
            override fun onEstimatesChanged() {
                findViewById<TextView>(R.id.tvEstimateError).visibility = View.GONE
            }
        })

        // Seeds the adapter from the purchase range saved in the draft, so a range stored by
        // saveOrder is used when the screen is filled again.
        adapterEstimates.estimates =
            EstimatePrice.fromPurchaseRange(
                valueOrderDelivery.purchaseRange
            )

        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapterEstimates

        if (estimatePrices.isEmpty()) {
            ErrorLogger.logError(
                "No order estimate prices for area code " + area.code
            )
        }

        findViewById<TextView>(R.id.tvPickupLocation).text = valueOrderDelivery.originAddress
        findViewById<EditText>(R.id.etOrderNotes).setText(valueOrderDelivery.notes)
    }

    private fun setupListeners() {

        // Stops the ScrollView from taking touches that start in the notes field, so the field can
        // scroll its own text; returning false leaves the touch to the EditText as normal.
        findViewById<EditText>(R.id.etOrderNotes).setOnTouchListener { _, _ ->
            findViewById<ScrollView>(R.id.scrollView).requestDisallowInterceptTouchEvent(true)
            false
        }

        findViewById<MaterialButton>(R.id.btnContinue).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                if (!validateInput()) {
                    return
                }

                saveOrder()

                val delivery = OrderDelivery()

                // The ride-domain Address from the intent is converted to the models Address type
                // that the destination screen takes; selectedAddress is null if no extra was
                // passed.
                OrderDestinationActivity.startDestinationActivity(this@OrderDetailsActivity,
                    me.com.bravono.models.Address.fromRideAddress(selectedAddress))
            }
        })
    }

    private fun saveOrder() {

        // Reloads the stored draft rather than holding one in memory, updates notes, limit and
        // range, and saves it back.
        val orderDelivery = OrderDelivery.loadStored()
        val estimatesAdapter = findViewById<RecyclerView>(R.id.recyclerView).adapter as EstimatesAdapter
        val estimate = estimatesAdapter.selectedEstimate

        orderDelivery.notes = findViewById<EditText>(R.id.etOrderNotes).text.toString()

        orderDelivery.purchaseLimit = estimate.purchaseLimit
        orderDelivery.purchaseRange = estimate.purchaseRange
        orderDelivery.save()
    }


    private fun validateInput(): Boolean {

        // Both checks always run instead of returning early, so the notes error and the estimate
        // error can show together.
        var isValid = true

        // Because of the trim, notes made only of whitespace count as empty.
        if (findViewById<EditText>(R.id.etOrderNotes).text.trim().isEmpty()) {
            findViewById<TextView>(R.id.tvOrderNotesError).setText(R.string.order_detail_cannot_be_empty)
            findViewById<TextView>(R.id.tvOrderNotesError).visibility = View.VISIBLE
            isValid = false
        } else {
            findViewById<TextView>(R.id.tvOrderNotesError).visibility = View.GONE
        }

        val adapter = findViewById<RecyclerView>(R.id.recyclerView).adapter as EstimatesAdapter

        if (adapter.hasNoSelection()) {
            findViewById<TextView>(R.id.tvEstimateError).visibility = View.VISIBLE
            isValid = false
        }

        return isValid
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_details)
        setSupportActionBar(findViewById(R.id.toolbar))

        selectedAddress = intent.getParcelableExtra("address")

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Listeners are set before populateScreen, but the continue handler reads the adapter only
        // when clicked, after populateScreen has installed it.
        setupListeners()
        populateScreen()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {

        @JvmStatic
        fun launch(context: Context, selectedAddress: Address) {
            val orderDetailsIntent = Intent(context, OrderDetailsActivity::class.java)
            // With SINGLE_TOP, an instance already at the top of the task is reused instead of a
            // new one being created.
            orderDetailsIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            orderDetailsIntent.putExtra("address", selectedAddress)
            context.startActivity(orderDetailsIntent)
        }

        @JvmStatic
        fun launchPickup(context: Context, pickupAddress: Address) {
            val orderDetailsIntent = Intent(context, OrderDetailsActivity::class.java)
            // With CLEAR_TOP, any activities above an existing instance in the task are finished
            // when this is launched.
            orderDetailsIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            orderDetailsIntent.putExtra("address", pickupAddress)
            context.startActivity(orderDetailsIntent)
        }
    }
}
