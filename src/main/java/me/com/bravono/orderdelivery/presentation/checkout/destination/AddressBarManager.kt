package me.com.bravono.orderdelivery.presentation.checkout.destination

import android.view.View
import android.widget.TextView
import me.com.bravono.R

/**
 * The address bar of the destination map: the looked-up address, or an error, in
 * tvSelectedLocation. Tapping the text asks for the location check; the bar's my-location button
 * asks to go back to the rider's position.
 */
class AddressBarManager(barView: View) {

    interface Listener {
        fun onAddressBarClicked()

        fun onLocationCheckRequested()
    }

    private val addressView: TextView = barView.findViewById(R.id.tvSelectedLocation)
    private val myLocationButton: View? = barView.findViewById(R.id.my_location_button)
    private var listener: Listener? = null

    /** The text now in the bar. */
    val addressText: String
        get() = addressView.text.toString()

    init {
        addressView.setOnClickListener { listener?.onLocationCheckRequested() }
        myLocationButton?.setOnClickListener { listener?.onAddressBarClicked() }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setAddressText(text: String?) {
        addressView.text = text
    }

    fun clearText() {
        addressView.text = ""
    }

    fun showError(messageId: Int) {
        addressView.setText(messageId)
    }
}
