/*
 * Shows a receipt for a Qitaf amount passed in as a string extra, together with the current time
 * and date. The back button and the system back key both return to QitafMobileNumberActivity
 * through its clear-top launch, while OK opens MyWalletActivity.
 */
package me.com.bravono.v2.ui.qitaf.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import kotlinx.android.synthetic.main.stc_qitaf_receipt.*
import me.com.bravono.R
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.utils.core.DateFormatter
import me.com.bravono.infrastructure.service.utils.FareFormatter as CurrencyRules
import me.com.bravono.presentation.shared.activity.EasyActionBarActivity
import me.com.bravono.walletrevamp.ui.MyWalletActivity

class QitafReceiptActivity : EasyActionBarActivity() {
    companion object {
        private const val AMOUNT_EXTRA_KEY = "EXTRA_STC_QITAF_AMOUNT"

        @JvmStatic
        fun launch(context: Context, amount: String) {
            context.startActivity(Intent(context, QitafReceiptActivity::class.java)
                .putExtra(AMOUNT_EXTRA_KEY, amount))
        }
    }

    private lateinit var qitafAmount: String

    private fun populateReceipt() {
        // Produces the amount, a space and the currency symbol, so an amount of 50 gives 50
        // followed by a space and the symbol.
        txtAmount.text = String.format("$qitafAmount%s%s", " ", CurrencyRules.getInstance().getCurrencySymbol())
        // Time and date are read when the receipt is filled in during onCreate, not taken from the
        // intent.
        txtQitafReceiptTime.text = DateFormatter.getCurrentTime()
        txtQitafReceiptDate.text = DateFormatter.getCurrentDate()
    }

    private fun setupListeners() {
        back_button.setOnClickListener { QitafMobileNumberActivity.launchFromContext(this) }
        receipt_ok_button.setOnClickListener { MyWalletActivity.start(this) }
    }

    override fun onBackPressed() {
        // super.onBackPressed finishes this screen before the mobile number screen is launched
        // again.
        super.onBackPressed()
        QitafMobileNumberActivity.launchFromContext(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.stc_qitaf_receipt)

        AnalyticsTracker.getInstance().trackQitafReceiptScreen()

        // The amount extra is required. launch always sets it, and the !! throws if the activity
        // is started without it.
        qitafAmount = intent.getStringExtra(AMOUNT_EXTRA_KEY)!!

        populateReceipt()
        setupListeners()
    }

    override fun getScreenName(): String {
        return "QitafReceiptActivity"
    }
}
