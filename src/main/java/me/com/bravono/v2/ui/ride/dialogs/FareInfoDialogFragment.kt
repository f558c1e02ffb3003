/*
 * A dialog shows a fare description built from a surge value, with a confirm button and a close
 * control. The caller puts the values into the arguments Bundle under the keys returned by
 * getFareKey and getSurgeKey. onCreate reads those values and sets the dialog style, and
 * onCreateView then puts the formatted surge into the description and wires both controls. Taps go
 * to the single listener held in the companion object, so the showing screen must set it before
 * the user can tap.
 */
package me.com.bravono.v2.ui.ride.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import me.com.bravono.R
import me.com.bravono.infrastructure.service.utils.core.NumberUtils

class FareInfoDialogFragment : AppCompatDialogFragment() {

    interface Listener {
        fun onCloseRequested()
        fun onConfirmRequested()
    }

    companion object {
        private const val ARG_FARE_VALUE = "fare_value"
        private const val ARG_SURGE_VALUE = "surge_value"

        /**
         * Kept in the companion, so one listener is shared by every instance; the screen that
         * shows the dialog sets it. While it is null, close and confirm do nothing.
         */
        var listener: Listener? = null

        /**
         * Callers use these keys to fill the arguments that onCreate reads: a String under the
         * fare key and a Double under the surge key.
         */
        fun getFareKey(): String {
            return ARG_FARE_VALUE
        }

        fun getSurgeKey(): String {
            return ARG_SURGE_VALUE
        }

        private fun noOp() {}

        private fun onCloseClicked(view: View) {
            listener?.onCloseRequested()
        }

        private fun onConfirmClicked(view: View) {
            listener?.onConfirmRequested()
        }
    }

    /**
     * Unused
     */
    private var fareValue: String? = null

    /**
     * This stays 0.0 when there are no arguments or no surge key, because getDouble defaults to
     * 0.0 for a missing key.
     */
    private var surgeValue: Double = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let { data ->
            surgeValue = data.getDouble(ARG_SURGE_VALUE)
            fareValue = data.getString(ARG_FARE_VALUE)
        }

        // The style is set here in onCreate, before the dialog window is built, so that the style
        // takes effect.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_Dialog_NoActionBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_fare_info, container, false)

        // The !! calls mean that the layout must contain all three ids, or this throws. The surge
        // is formatted by NumberUtils.formatDouble and passed as the format argument of the
        // description string.
        view.findViewById<TextView>(R.id.tv_description)!!.text =  getString(R.string.dialog_fare_info_description, NumberUtils.formatDouble(surgeValue))
        view.findViewById<Button>(R.id.btn_confirm)!!.setOnClickListener { onConfirmClicked(it) }
        view.findViewById<TextView>(R.id.iv_close)!!.setOnClickListener { onCloseClicked(it) }

        return view
    }

}
