/*
 * Collects a top-up amount for a mobile number, PIN and customer ID passed in by intent, confirms
 * it through a yes/no dialog, and hands the request to a presenter. The submit button validates
 * the field and opens the confirmation dialog. The callbacks from the implemented view and dialog
 * interfaces drive the rest: onConnectivityChecked dismisses that dialog and checks the network
 * before sending. While a request is in flight the submit button stays disabled. A successful
 * top-up sets the shared isTopupDone flag and leaves the screen.
 */
package me.com.bravono.v2.ui.qitaf.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import me.com.bravono.R.id as ViewIds
import me.com.bravono.R
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.data.remote.model.qitaf.QitafResponse
import me.com.bravono.infrastructure.service.utils.FareFormatter as CurrencyRules
import me.com.bravono.infrastructure.service.utils.core.NetworkUtils
import me.com.bravono.presentation.shared.activity.EasyActionBarActivity
import me.com.bravono.v2.common.dialogs.BaseDialogFragment
import me.com.bravono.v2.ui.qitafcore.dialog.DialogHolder
import me.com.bravono.v2.ui.qitafcore.repository.QitafTopupRepository
import me.com.bravono.v2.ui.qitafcore.presenter.QitafTopupPresenter
import me.com.bravono.v2.ui.qitafcore.view.QitafTopupView

class QitafTopupAmountActivity : EasyActionBarActivity(), QitafTopupView, BaseDialogFragment.DialogHost,
    DialogHolder.DialogListener {

    companion object Launcher {
        private const val EXTRA_NUMBER_KEY = "EXTRA_STC_QITAF_NUMBER"
        private const val EXTRA_PIN_KEY = "EXTRA_STC_QITAF_PIN"
        private const val EXTRA_CUSTOMER_ID_KEY = "EXTRA_CUSTOMER_ID"
        private const val DIALOG_TAG = "stc_dialog"

        /**
         * Process-wide flag that lives in the companion. It is set here on success, then read and
         * cleared by QitafVerificationCodeActivity.resetAfterTopup. It outlives this activity
         * instance, but not the app process.
         */
        var isTopupDone = false

        @JvmStatic
        fun start(context: Context, qitafMobileNumber: String, qitafPin: String, customerID : String) {
            val intent = Intent(context, QitafTopupAmountActivity::class.java)
                    .putExtra(EXTRA_NUMBER_KEY, qitafMobileNumber)
                    .putExtra(EXTRA_PIN_KEY, qitafPin)
                    .putExtra(EXTRA_CUSTOMER_ID_KEY, customerID)
            context.startActivity(intent)
        }
    }

    private lateinit var mPresenter: QitafTopupPresenter
    private lateinit var qitafMobileNumber: String
    private lateinit var qitafOTP: String
    private lateinit var customerID : String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.stc_qitaf_topup_amount)
        AnalyticsTracker.getInstance().trackQitafTopupAmountScreen()

        // The three extras are force-unwrapped, so starting this activity without going through
        // start crashes with a NullPointerException.
        qitafMobileNumber = intent.getStringExtra(EXTRA_NUMBER_KEY)!!
        qitafOTP = intent.getStringExtra(EXTRA_PIN_KEY)!!
        customerID = intent.getStringExtra(EXTRA_CUSTOMER_ID_KEY)!!
        // With 10, a space and the currency code, the hint reads "10 " followed by the code from
        // CurrencyRules.
        findViewById<TextInputEditText>(ViewIds.edtEnterQitafTopupAmount).hint =
            String.format("%d%s%s", 10, " ", CurrencyRules.getInstance().currencyCode)

        mPresenter = QitafTopupPresenter(this, QitafTopupRepository())
        setupListeners()
    }

    private fun setupListeners() {
        findViewById<MaterialButton>(ViewIds.btnSubmit).setOnClickListener {
            val topupInput = findViewById<TextInputEditText>(ViewIds.edtEnterQitafTopupAmount)
            val amount = topupInput.text
            // The anchored regex rejects only all-zero input such as "0" or "000". A value like
            // "010" passes, and getAmount later turns it into "10".
            if (amount.isNullOrEmpty() || amount.matches("^(0*)$".toRegex())) {
                showSnackbar(R.string.qitaf_invalid_topup_amount)
                return@setOnClickListener
            }

            // The dialog is tagged DIALOG_TAG so that dismissDialog and onConnectivityChecked can
            // find it again by that tag.
            BaseDialogFragment.newInstance(
                title = getString(R.string.qitaf_alert_title),
                positiveButton = R.string.yes,
                negativeButton = R.string.no
            ).show(supportFragmentManager, DIALOG_TAG)
        }
        findViewById<AppCompatImageView>(ViewIds.backButton).setOnClickListener {
            onBackPressed()
        }
    }

    private fun submitTopup() {
        val submitButton = findViewById<MaterialButton>(ViewIds.btnSubmit)
        // Disabling the button blocks repeat submits. Only showError and showReceipt turn it back
        // on.
        submitButton.isEnabled = false
        mPresenter.topup(qitafMobileNumber, qitafOTP, getAmount(), customerID)
    }

    /**
     * Strips leading zeros, so "0050" becomes "50". It reads the field on each call, so
     * showReceipt gets whatever the field holds at that moment.
     */
    private fun getAmount(): String = findViewById<TextInputEditText>(ViewIds.edtEnterQitafTopupAmount).text!!
        .replace("^0*".toRegex(), "")

    override fun getScreenName(): String = "QitafTopupAmountActivity"

    override fun dismissDialog() {
        // findFragmentByTag may return null or a non-dialog fragment, and the is-check skips both.
        // Using dismissAllowingStateLoss lets the dismiss run even after the activity state has
        // been saved.
        with(supportFragmentManager.findFragmentByTag(DIALOG_TAG)) {
            if (this is DialogFragment) dismissAllowingStateLoss()
        }
    }

    override fun hideProgress() {
        findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.INVISIBLE
    }

    override fun onTopupSuccess() {
        // The flag is set before leaving, so the verification screen sees it when it resumes and
        // restarts its flow.
        isTopupDone = true
        onBackPressed()
    }

    override fun showProgress() {
        findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.VISIBLE
    }

    override fun onConnectivityChecked() {
        with(supportFragmentManager.findFragmentByTag(DIALOG_TAG)) {
            if (this is DialogFragment) dismissAllowingStateLoss()
        }

        // When offline, submitTopup is never reached. The button therefore stays enabled, and only
        // the generic error dialog is shown.
        if (NetworkUtils.isConnected(this)) {
            submitTopup()
        } else {
            DialogHolder
                .newInstance(getString(R.string.generic_server_error), null)
                .show(supportFragmentManager, null)
        }
    }

    override fun showError(message: String?, errorCode: Int) {
        findViewById<MaterialButton>(ViewIds.btnSubmit).isEnabled = true
        // This dialog is shown without a tag, so neither dismissDialog nor onConnectivityChecked
        // will dismiss it.
        DialogHolder.newInstance(message, errorCode).show(supportFragmentManager, null)
    }

    override fun showReceipt(qitafResponse: QitafResponse) {
        findViewById<MaterialButton>(ViewIds.btnSubmit).isEnabled = true
        // The receipt takes the amount from the input field, not from qitafResponse.
        QitafReceiptActivity.launch(this, getAmount())
    }

    override fun openMobileNumberScreen() {
        QitafMobileNumberActivity.launchFromContext(this)
    }
}
