/*
 * Shows each error string as a "Payment Failed" alert on the activity, with an OK button that
 * closes it. Each emission opens a new dialog, even when the text repeats.
 */
package me.com.bravono.tenants.ui

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.flow.FlowCollector

internal class PaymentFailureCollector(
    private val activity: TenantActivity
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        showPaymentFailure(value)
    }

    private fun showPaymentFailure(value: String) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        builder.setTitle("Payment Failed")
            .setMessage(value)
            .setPositiveButton("OK", dismissDialog)
            .show()
    }

    /**
     * One listener is created per collector, and every dialog it builds shares it.
     */
    private val dismissDialog: DialogInterface.OnClickListener =
        DialogInterface.OnClickListener { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
        }
}
